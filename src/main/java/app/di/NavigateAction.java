/*
 * Maps an index fixed at construction to one route on the v4.a0_2 object it holds, so one class
 * serves as many different no-argument callbacks. Most indices pass a route name to the static l
 * with null and 6. Indices 3 to 6 and 15 call j with a NavOptionsAction, and index 0 calls j with
 * a NavOptionsBlock. Every path returns kotlin.Unit.INSTANCE.
 */
package app.di;

import app.navigation.NavOptionsBlock;

public final class NavigateAction implements kotlin.jvm.functions.Function0 {

    /**
     * Several indices share a route. For example, 2, 16 to 19 and the default all pass "settings",
     * and 1 and 28 both pass "drafts", so one index's route can be changed without affecting the
     * others that share it.
     */
    public final int caseIndex;
    public final v4.a0_2 mailNavigator;

    public NavigateAction(v4.a0_2 navController, int i) {
        this.caseIndex = i;
        this.mailNavigator = navController;
    }

    @Override
    public final Object invoke() {
        v4.a0_2 navController = this.mailNavigator;
        // Index 29 and above, and any negative value, fall to the default and pass "settings".
        switch (this.caseIndex) {
            case 0:
                // Cases 0 and 15 open the inbox only when m() returns false. Otherwise nothing
                // navigates, and the method still returns kotlin.Unit.INSTANCE.
                if (!navController.m()) {
                    // Index 0 builds its options with NavOptionsBlock(14), while index 15 uses
                    // NavOptionsAction(22) for the same route.
                    navController.j("inbox", new NavOptionsBlock(14));
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                v4.a0_2.l(navController, "drafts", null, 6);
                break;
            case 2:
                v4.a0_2.l(navController, "settings", null, 6);
                break;
            case 3:
                // The numbers given to NavOptionsAction differ per case (14, 15, 17, 18, 22), so
                // each call carries its own options even where the route is the same, as with
                // indices 3 and 5 for "inbox".
                navController.j("inbox", new NavOptionsAction(14));
                break;
            case 4:
                navController.j("drafts", new NavOptionsAction(15));
                break;
            case 5:
                navController.j("inbox", new NavOptionsAction(17));
                break;
            case 6:
                navController.j("sent", new NavOptionsAction(18));
                break;
            case 7:
                v4.a0_2.l(navController, "rules", null, 6);
                break;
            case 8:
                v4.a0_2.l(navController, "spam_list", null, 6);
                break;
            case 9:
                v4.a0_2.l(navController, "spam_manage", null, 6);
                break;
            case 10:
                v4.a0_2.l(navController, "unsubscribe", null, 6);
                break;
            case 11:
                v4.a0_2.l(navController, "voice_commands", null, 6);
                break;
            case 12:
                v4.a0_2.l(navController, "subscription", null, 6);
                break;
            case 13:
                v4.a0_2.l(navController, "add_account", null, 6);
                break;
            case 14:
                v4.a0_2.l(navController, "analytics", null, 6);
                break;
            case 15:
                if (!navController.m()) {
                    navController.j("inbox", new NavOptionsAction(22));
                }
                return kotlin.Unit.INSTANCE;
            case 16:
                v4.a0_2.l(navController, "settings", null, 6);
                break;
            case 17:
                v4.a0_2.l(navController, "settings", null, 6);
                break;
            case 18:
                v4.a0_2.l(navController, "settings", null, 6);
                break;
            case 19:
                v4.a0_2.l(navController, "settings", null, 6);
                break;
            case 20:
                v4.a0_2.l(navController, "compose", null, 6);
                break;
            case 21:
                v4.a0_2.l(navController, "compose_with_draft", null, 6);
                break;
            case 22:
                v4.a0_2.l(navController, "add_account", null, 6);
                break;
            case 23:
                v4.a0_2.l(navController, "unsubscribe", null, 6);
                break;
            case 24:
                v4.a0_2.l(navController, "subscription", null, 6);
                break;
            case 25:
                v4.a0_2.l(navController, "conversations", null, 6);
                break;
            case 26:
                v4.a0_2.l(navController, "sent", null, 6);
                break;
            case 27:
                v4.a0_2.l(navController, "pending", null, 6);
                break;
            case 28:
                v4.a0_2.l(navController, "drafts", null, 6);
                break;
            default:
                v4.a0_2.l(navController, "settings", null, 6);
                break;
        }
        // The break cases all end here; cases 0 and 15 return early with the same value.
        return kotlin.Unit.INSTANCE;
    }
}
