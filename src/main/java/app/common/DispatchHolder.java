/*
 * Holds a kind code and two untyped slots, first and second, and reuses them for unrelated jobs.
 * These jobs are a Gson reader for OkHttp response bodies, a view-to-window matrix accumulator, a
 * two-set node tracker, reads and writes on the Preference table, a bridge for action-mode
 * callbacks, duplicate-checked registries of constructors and wrappers, and forwarding of
 * interface calls to a held function or executor. The constructor that built an instance decides
 * what the slots hold. Each method casts the slots to the types it needs, so it only works on an
 * instance built for that job.
 */
package app.common;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Matrix;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;

import com.google.crypto.tink.internal.p_2;
import com.google.crypto.tink.internal.q_2;
import com.google.crypto.tink.internal.r_2;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import g1.n;

import i2.f0_2;
import i2.u1_2;

import j2.e1_2;
import j2.m0_2;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.WeakHashMap;

import m.t;

import okhttp3.ResponseBody;

import p.c0_2;

import q1.g0_2;

import app.common.a_2;
import app.common.d_2;

import sc.l_2;
import sc.m_2;
import sc.t0_2;

import u.i0_2;

import w3.e0_2;
import w3.n0_2;
import w3.s0_2;

import y4.w_2;
import y4.x_2;

public final class DispatchHolder implements n, e1_2, mc.c_2, sc.f_2, l_2 {
    /**
     * Only the values 7 and 10 change toString; the constructors set 0, 1, 4, 7 or a value
     * supplied by the caller.
     */
    public final int kind;
    /**
     * Each method casts this to the type it needs: a Gson in convert, a float[] in applyTransform,
     * an a_2 in the node methods, a HashMap in registerPrimitiveConstructor, a w_2 in the
     * preference methods and a d_2 in the action-mode methods.
     */
    public Object first;
    /**
     * This is the partner of first, for example the TypeAdapter in convert, the int[2] location
     * buffer in applyTransform, the o6.e_2 in insertPreference, the t in the action-mode methods
     * or the wrapper map.
     */
    public Object second;

    /**
     * The general constructor stores both arguments unchanged and checks nothing, so the caller
     * must pass objects that match the methods it will call.
     */
    public DispatchHolder(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Forwards to the ka.c_2 held in second and returns its result unchanged.
     */
    @Override
    public final Object a(Object obj) {
        return ((ka.c_2) this.second).invoke(obj);
    }

    /**
     * Forwards both arguments only to the mc.c_2 in first; the second value, printed as defaults
     * by kind 7's toString, is not consulted.
     */
    @Override
    public final void b(Object value, String string) {
        ((mc.c_2) this.first).b(value, string);
    }

    /**
     * Wraps this holder, the sc.f_2 in first and the t0_2 in an h4.m_2 task and queues it on the
     * executor f of the m_2 in second, so the handling happens on that executor.
     */
    @Override
    public final void c(sc.c_2 cVar, t0_2 t0Var) {
        ((m_2) this.second).f.execute(new h4.m_2(this, (sc.f_2) this.first, t0Var, 5));
    }

    @Override
    public final Object convert(Object obj) {
        // Reads exactly one JSON value with the TypeAdapter in second, through a reader made by
        // the Gson in first so that Gson's reader settings apply.
        try {
            ResponseBody responseBody = (ResponseBody) obj;
            JsonReader mNewJsonReader = ((Gson) this.first).newJsonReader(responseBody.charStream());
            try {
                Object objRead = ((TypeAdapter) this.second).read(mNewJsonReader);
                // Trailing content is rejected: for a body of {"a":1} {"b":2}, the first object is
                // read, then peek finds BEGIN_OBJECT instead of END_DOCUMENT, and the method
                // throws.
                if (mNewJsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonIOException("JSON document was not fully consumed.");
                }
                return objRead;
            } finally {
                // Closes the body on success and on every failure, including the
                // not-fully-consumed case.
                responseBody.close();
            }
        } catch (Throwable thrown) {
            // Any throwable, including a checked IOException, propagates unchanged and unwrapped;
            // the throw keyword only satisfies flow analysis, because rethrow never returns.
            throw rethrow(thrown);
        }
    }

    /**
     * This is the failure counterpart of c: it uses the same executor and the same captured
     * sc.f_2, but passes the Throwable and a different final argument to h4.m_2.
     */
    @Override
    public final void d(sc.c_2 cVar, Throwable th) {
        ((m_2) this.second).f.execute(new h4.m_2(this, (sc.f_2) this.first, th, 6));
    }

    /**
     * Forwards both arguments to the two-argument ka.e_2 held in first.
     */
    @Override
    public final Object e(g1.b_2 input, Object obj) {
        return ((ka.e_2) this.first).invoke(input, obj);
    }

    /**
     * Applies g0_2.d to the caller's array, then lets applyTransform fold in each ancestor's
     * scroll, position and non-identity matrix, so fArr ends up as the mapping for view.
     */
    @Override
    public final void f(View view, float[] fArr) {
        g0_2.d(fArr);
        applyTransform(view, fArr);
    }

    /**
     * With z true, the node is passed to d of both sets. Otherwise it goes only to second, and
     * only when first's h does not already contain it; for example, a node already in first that
     * is added with z false is ignored.
     */
    public final void addNode(f0_2 f0Var, boolean z) {
        if (z) {
            ((a_2) this.first).d(f0Var);
            ((a_2) this.second).d(f0Var);
            return;
        }
        a_2 firstSet = (a_2) this.first;
        if (((u1_2) firstSet.h).contains(f0Var)) {
            return;
        }
        ((a_2) this.second).d(f0Var);
    }

    /**
     * With z true, only first is checked; with z false, a hit in either set counts, which matches
     * where addNode can place a node.
     */
    public final boolean containsNode(f0_2 f0Var, boolean z) {
        boolean z2 = ((u1_2) ((a_2) this.first).h).contains(f0Var);
        if (z) {
            return z2;
        }
        return z2 || ((u1_2) ((a_2) this.second).h).contains(f0Var);
    }

    /**
     * Recurses up to the topmost View ancestor first, so offsets are combined into fArr from the
     * root down to view. Each level adds its negated scroll and then its position, and finally its
     * own matrix if that matrix is not the identity.
     */
    public final void applyTransform(View view, float[] fArr) {
        float[] fArr2 = (float[]) this.first;
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            // The recursive call finishes before this level touches fArr2, so every level can
            // reuse the one scratch array held in first.
            applyTransform((View) parent, fArr);
            // For example, scrollY 30 and top 100 are combined as -30 and then 100, in that order,
            // each through fArr2 and m0_2.A.
            float f = -(float) view.getScrollX();
            float f2 = -(float) view.getScrollY();
            g0_2.d(fArr2);
            g0_2.h(fArr2, f, f2);
            m0_2.A(fArr, fArr2);
            float left = view.getLeft();
            float top = view.getTop();
            g0_2.d(fArr2);
            g0_2.h(fArr2, left, top);
            m0_2.A(fArr, fArr2);
        } else {
            // The root of the parent chain has no View parent, so its location from
            // getLocationInWindow takes the place of left and top; the int[2] in second is reused
            // as the output buffer.
            int[] iArr = (int[]) this.second;
            view.getLocationInWindow(iArr);
            float f3 = -(float) view.getScrollX();
            float f4 = -(float) view.getScrollY();
            g0_2.d(fArr2);
            g0_2.h(fArr2, f3, f4);
            m0_2.A(fArr, fArr2);
            float f5 = iArr[0];
            float f6 = iArr[1];
            g0_2.d(fArr2);
            g0_2.h(fArr2, f5, f6);
            m0_2.A(fArr, fArr2);
        }
        Matrix matrix = view.getMatrix();
        // An identity matrix adds nothing, so the q1.n0_2.x conversion and the extra combine step
        // are skipped.
        if (matrix.isIdentity()) {
            return;
        }
        q1.n0_2.x(matrix, fArr2);
        m0_2.A(fArr, fArr2);
    }

    /**
     * Returns the long_value of the Preference row whose key equals str, or null when no row
     * matches or the stored value is SQL NULL.
     */
    public final Long getLongValue(String str) {
        w_2 roomDatabase = (w_2) this.first;
        // There is one bind slot, filled with str at index 1, because SQLite bind indexes start at
        // 1.
        x_2 roomSqlQueryA = x_2.a(1, "SELECT long_value FROM Preference where `key`=?");
        roomSqlQueryA.j(1, str);
        roomDatabase.b();
        Cursor cursorRawQuery = ma.a_2.G(roomDatabase, roomSqlQueryA);
        try {
            Long lValueOf = null;
            if (cursorRawQuery.moveToFirst() && !cursorRawQuery.isNull(0)) {
                lValueOf = Long.valueOf(cursorRawQuery.getLong(0));
            }
            return lValueOf;
        } finally {
            // Both the cursor and the query object are released on every path, including when
            // getLong throws.
            cursorRawQuery.close();
            roomSqlQueryA.release();
        }
    }

    /**
     * Calls q of the o6.e_2 between c and k on the database. p is reached only when q returns
     * normally, while k runs on every path.
     */
    public final void insertPreference(Preference preference) {
        w_2 roomDatabase = (w_2) this.first;
        roomDatabase.b();
        roomDatabase.c();
        try {
            ((o6.e_2) this.second).q(preference);
            roomDatabase.p();
        } finally {
            roomDatabase.k();
        }
    }

    /**
     * Returns true when either set's h is non-empty; checking second first does not change the
     * result.
     */
    public final boolean isNotEmpty() {
        a_2 secondSet = (a_2) this.second;
        if (!((u1_2) secondSet.h).isEmpty()) {
            return true;
        }
        return !((u1_2) ((a_2) this.first).h).isEmpty();
    }

    /**
     * Notifies the wrapped platform callback with the mode converted by callbackWrapper.i, then
     * clears state held in the t from second.
     */
    public final void onDestroyActionMode(o.a_2 mode) {
        d_2 callbackWrapper = (d_2) this.first;
        ((ActionMode.Callback) callbackWrapper.f).onDestroyActionMode(callbackWrapper.i(mode));
        t tVar = (t) this.second;
        // The runnable u is removed from the decor view only when t_2 is set.
        if (tVar.t_2 != null) {
            tVar.k.getDecorView().removeCallbacks(tVar.u);
        }
        // Any previous s0_2 in v has b called on it before a new one from n0_2.a(s) replaces it,
        // so v refers to the latest one; the m.k_2 passed to d captures this holder.
        if (tVar.s != null) {
            s0_2 s0Var = tVar.v;
            if (s0Var != null) {
                s0Var.b();
            }
            s0_2 s0VarA = n0_2.a(tVar.s);
            s0VarA.a(0.0f);
            tVar.v = s0VarA;
            s0VarA.d(new m.k_2(this, 2));
        }
        // Clears r and passes y to e0_2.c before calling y() on t.
        tVar.r = null;
        ViewGroup viewGroup = tVar.y;
        WeakHashMap weakHashMap = n0_2.a;
        e0_2.c(viewGroup);
        tVar.y();
    }

    /**
     * Each framework Menu is wrapped once in a c0_2 and cached in the i0_2 map i, so repeated
     * prepare calls give the callback the same wrapper.
     */
    public final boolean onPrepareActionMode(o.a_2 mode, Menu menu) {
        ViewGroup viewGroup = ((t) this.second).y;
        WeakHashMap weakHashMap = n0_2.a;
        // e0_2.c is called on y before the callback runs, in the same way as onDestroyActionMode
        // does.
        e0_2.c(viewGroup);
        d_2 callbackWrapper = (d_2) this.first;
        ActionMode.Callback callback = (ActionMode.Callback) callbackWrapper.f;
        o.e_2 eVarI = callbackWrapper.i(mode);
        i0_2 i0Var = (i0_2) callbackWrapper.i;
        Menu menu2 = (Menu) i0Var.get(menu);
        if (menu2 == null) {
            menu2 = new c0_2((Context) callbackWrapper.g, (p.m_2) menu);
            i0Var.put(menu, menu2);
        }
        return callback.onPrepareActionMode(eVarI, menu2);
    }

    /**
     * Keys each constructor by a q_2 built from its a and b fields. Registering an equal
     * constructor again does nothing, while a different constructor under an existing key throws
     * and leaves the map unchanged.
     */
    public final void registerPrimitiveConstructor(p_2 constructor) throws GeneralSecurityException {
        HashMap map = (HashMap) this.first;
        q_2 key = new q_2(constructor.a, constructor.b);
        if (map.containsKey(key)) {
            p_2 existing = (p_2) map.get(key);
            // Equality is checked in both directions, so an asymmetric equals on either object
            // cannot let a mismatched entry through.
            if (!existing.equals(constructor) || !constructor.equals(existing)) {
                throw new GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: " + key);
            }
            return;
        }
        map.put(key, constructor);
    }

    /**
     * Uses the same duplicate rule as registerPrimitiveConstructor, but keys by the Class returned
     * from wrapper.b() and stores into second; null is rejected before any lookup.
     */
    public final void registerPrimitiveWrapper(o8.m_2 wrapper) throws GeneralSecurityException {
        HashMap map = (HashMap) this.second;
        if (wrapper == null) {
            throw new NullPointerException("wrapper must be non-null");
        }
        Class clsB = wrapper.b();
        if (map.containsKey(clsB)) {
            o8.m_2 existing = (o8.m_2) map.get(clsB);
            if (!existing.equals(wrapper) || !wrapper.equals(existing)) {
                throw new GeneralSecurityException("Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type" + clsB);
            }
            return;
        }
        map.put(clsB, wrapper);
    }

    /**
     * Kind 7 prints the local and defaults values, and kind 10 prints first and second as lower
     * and upper bounds; every other kind falls back to Object.toString.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 7:
                return "[local: " + ((mc.c_2) this.first) + "defaults: " + ((mc.c_2) this.second) + "]";
            case 10:
                return "Bounds{lower=" + ((n3.c_2) this.first) + " upper=" + ((n3.c_2) this.second) + '}';
            default:
                return super.toString();
        }
    }

    // The first argument is stored in second, the second one in first.
    public DispatchHolder(Object obj, Object obj2, boolean z, int i) {
        this.kind = i;
        this.second = obj;
        this.first = obj2;
    }

    /**
     * Kind 0: first is the database used by getLongValue and insertPreference, and second is an
     * o6.e_2 built from that same database.
     */
    public DispatchHolder(WorkDatabase workDatabase) {
        this.kind = 0;
        this.first = workDatabase;
        this.second = new o6.e_2(workDatabase);
    }

    /**
     * Kind 3 gets two fresh a_2(3) sets for the node methods; any other kind gets two empty
     * HashMaps, as the two register methods expect.
     */
    public DispatchHolder(int i) {
        switch (i) {
            case 3:
                this.kind = i;
                this.first = new a_2(3);
                this.second = new a_2(3);
                break;
            default:
                this.kind = i;
                this.first = new HashMap();
                this.second = new HashMap();
                break;
        }
    }

    /**
     * Kind 1 starts from copies of the registry's a and b maps, so later registrations here do not
     * change the registry's own maps.
     */
    public DispatchHolder(r_2 registry) {
        this.kind = 1;
        this.first = new HashMap(registry.a);
        this.second = new HashMap(registry.b);
    }

    /**
     * Kind 7 pairs a local mc.c_2 with a defaults one; a.a_2.R receives only the local one, with
     * the label "HTTP context".
     */
    public DispatchHolder(mc.c_2 cVar, mc.c_2 cVar2) {
        this.kind = 7;
        a.a_2.R(cVar, "HTTP context");
        this.first = cVar;
        this.second = cVar2;
    }

    /**
     * Kind 4: the caller's array becomes the scratch matrix for applyTransform, and a fresh int[2]
     * receives the output of getLocationInWindow.
     */
    public DispatchHolder(float[] fArr) {
        this.kind = 4;
        this.first = fArr;
        this.second = new int[2];
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, this cast is not checked at run time, so the original throwable
        // propagates as it is, even when it is a checked exception.
        throw (T) thrown;
    }
}
