/*
 * Renders the contents of buttons used in the unsubscribe flow, as a callable that takes a scope,
 * a composer and a change mask. Each instance carries a fixed index, and invoke picks the label
 * from that index. Indexes 5 and 6 also pick an icon. The companion holds ten shared instances,
 * one for each index from 0 to 9. The index 5 icon is built once and kept in the static field
 * q0.g_2.a, which all instances share.
 */
package app.newsletters

import com.ixrovio.raiemail.R
import d0.m1_2
import q1.u0_2
import q1.u_2
import t0.c8_2
import t0.g8_2
import t0.h8_2
import t0.z2_2
import app.mail.q6_2
import w1.g0_2
import x0.p_2

/**
 * index is public and fixed at construction; any value outside 0 to 8, including negative ones,
 * falls to the unsubscribe-all label.
 */
class UnsubscribeButtons(@JvmField val index: Int) : (m1_2, p_2, Int) -> Unit {

    override fun invoke(scope: m1_2, composer: p_2, changed: Int) {
        // Only cases 5 and 6 use this modifier, passing it to both the icon call and the label
        // call.
        val modifier = j1.n.a

        // 参数未变化时跳过重组
        if ((changed and 0x11) == 16 && composer.E()) {
            // For example, changed = 0x10 masks to 16 and may skip if E() agrees, while 0x11 masks
            // to 17 and always renders; when skipping, R() is called instead of emitting anything.
            composer.R()
            return
        }

        when (index) {
            0 -> {
                // 确认取消订阅按钮
                c8_2.b(a.a_2.U(R.string.unsubscribe_confirm_yes, composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }
            // Indexes 1, 3 and 8 emit identical content.
            1 -> {
                // "取消"文字按钮
                c8_2.b(a.a_2.U(R.string.action_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, composer, 0, 0, 131070)
            }

            // 完成按钮
            2 -> {
                c8_2.b(a.a_2.U(R.string.unsubscribe_done, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }
            3 -> {
                // "取消"文字按钮
                c8_2.b(a.a_2.U(R.string.action_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, composer, 0, 0, 131070)
            }

            // 刷新按钮
            4 -> {
                c8_2.b(a.a_2.U(R.string.action_refresh, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, composer, 0, 0, 131070)
            }
            5 -> {
                // "在浏览器中打开"按钮：图标+文字
                var icon = q0.g_2.a

                // 首次使用时构建并缓存图标
                if (icon == null) {
                    val builder = w1.e_2("Filled.OpenInBrowser", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val defaultFillType = g0_2.a
                    val brush = u0_2(u_2.b)
                    val path = q6_2(1)
                    path.k(19.0f, 4.0f)
                    path.i(5.0f, 4.0f)
                    path.f(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.p(12.0f)
                    path.f(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                    path.h(4.0f)
                    path.p(-2.0f)
                    path.i(5.0f, 18.0f)
                    path.i(5.0f, 8.0f)
                    path.h(14.0f)
                    path.p(10.0f)
                    path.h(-4.0f)
                    path.p(2.0f)
                    path.h(4.0f)
                    path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.i(21.0f, 6.0f)
                    path.f(0.0f, -1.1f, -0.89f, -2.0f, -2.0f, -2.0f)
                    // The path calls fall into two groups, each opened by k and closed by d(), and
                    // both are collected into path.f for the builder.
                    path.d()
                    path.k(12.0f, 10.0f)
                    path.j(-4.0f, 4.0f)
                    path.h(3.0f)
                    path.p(6.0f)
                    path.h(2.0f)
                    path.p(-6.0f)
                    path.h(3.0f)
                    path.j(-4.0f, -4.0f)
                    path.d()
                    w1.e_2.a(builder, path.f, brush, null, 1.0f, 0, 2, 14336)
                    // Storing the built value in q0.g_2.a makes the null check above fail on later
                    // calls, so the path is rebuilt only while that field is still null.
                    icon = builder.b()
                    q0.g_2.a = icon
                }
                // The icon is emitted before the label, so it precedes the label in the scope.
                z2_2.b(icon, null, androidx.compose.foundation.layout.c_2.l(modifier, 16), 0L, composer, 432, 8)

                // Unlike the plain-label cases, this passes the o field of the value read from
                // composer.k(h8_2.a); the cast throws if that value is not a g8_2.
                c8_2.b(a2.a_2.B(modifier, 4, composer, R.string.unsubscribe_open, composer), null, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(h8_2.a) as g8_2).o, composer, 0, 0, 65534)
            }
            6 -> {
                // 退订按钮：图标+文字
                z2_2.b(s5.c_2.c0(), null, androidx.compose.foundation.layout.c_2.l(modifier, 16), 0L, composer, 432, 8)

                // Same layout as case 5, but the icon comes from s5.c_2.c0() rather than the local
                // cache, and the label uses the n field.
                c8_2.b(a2.a_2.B(modifier, 4, composer, R.string.unsubscribe_button, composer), null, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(h8_2.a) as g8_2).n, composer, 0, 0, 65534)
            }
            7 -> {
                // "我了解了"按钮
                c8_2.b(a.a_2.U(R.string.unsubscribe_understand, composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }
            8 -> {
                // "取消"文字按钮
                c8_2.b(a.a_2.U(R.string.action_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, composer, 0, 0, 131070)
            }
            else -> {
                // "全部取消订阅"按钮
                c8_2.b(a.a_2.U(R.string.unsubscribe_all_caps, composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }
        }
    }

    companion object {
        @JvmField
        val ConfirmYesButton = UnsubscribeButtons(0)

        @JvmField
        val CancelButton = UnsubscribeButtons(1)

        @JvmField
        val DoneButton = UnsubscribeButtons(2)

        @JvmField
        val CancelDialogButton = UnsubscribeButtons(3)

        @JvmField
        val RefreshButton = UnsubscribeButtons(4)

        @JvmField
        val OpenInBrowserButton = UnsubscribeButtons(5)

        @JvmField
        val UnsubscribeButton = UnsubscribeButtons(6)

        @JvmField
        val UnderstandButton = UnsubscribeButtons(7)

        @JvmField
        val CancelTextButton = UnsubscribeButtons(8)

        /**
         * Index 9 is the only companion instance that reaches the else branch.
         */
        @JvmField
        val UnsubscribeAllButton = UnsubscribeButtons(9)
    }
}
