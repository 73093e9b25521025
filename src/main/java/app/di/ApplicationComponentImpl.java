/*
 * Root dependency container for the application: it keeps the application context module and
 * creates one provider per binding index from 0 to 65, all during construction. Each provider
 * comes from ComposeUtilsKt.switchingProvider given this container and its index. Index 28 has no
 * field of its own and is reached only through delegateProvider. The container hands out
 * activity-retained builders that point back to it and answers Hilt's queries about fragment
 * context handling and service builders.
 */
package app.di;

import app.common.ActivityRetainedComponentBuilderImpl;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import k0.ComposeUtilsKt;

import java.util.Set;

public final class ApplicationComponentImpl extends AccountInfo2 {

    
    public final ApplicationContextModule appModule;
    
    /**
     * Set to this in the constructor; retainedComponentBuilder passes it, so every retained
     * container refers back to this one instance.
     */
    public final ApplicationComponentImpl self;
    
    /**
     * Each providerN field is created in the constructor with index N; declaration order has no
     * effect, only the order of the constructor assignments does, so provider20 is declared before
     * provider19 but built after it.
     */
    public final l9.e_2 provider0;
    public final l9.e_2 provider1;
    
    public final l9.e_2 provider2;
    public final l9.e_2 provider3;
    public final l9.e_2 provider4;
    public final l9.e_2 provider5;
    public final l9.e_2 provider6;
    public final l9.e_2 provider7;
    public final l9.e_2 provider8;
    public final l9.e_2 provider9;
    public final l9.e_2 provider10;
    public final l9.e_2 provider11;
    public final l9.e_2 provider12;
    public final l9.e_2 provider13;
    public final l9.e_2 provider14;
    public final l9.e_2 provider15;
    public final l9.e_2 provider16;
    public final l9.e_2 provider17;
    public final l9.e_2 provider18;
    public final l9.e_2 provider20;
    public final l9.e_2 provider19;
    public final l9.e_2 provider21;
    public final l9.e_2 provider22;
    public final l9.e_2 provider23;
    public final l9.e_2 provider24;
    public final l9.e_2 provider25;
    public final l9.e_2 provider26;
    /**
     * Takes the place of index 28: the object is created before provider30 and receives its target
     * only afterwards, so it already exists before the index 28 provider is made.
     */
    public final l9.a_2 delegateProvider;
    public final l9.e_2 provider27;
    public final l9.e_2 provider29;
    public final l9.e_2 provider30;
    public final l9.e_2 provider31;
    public final l9.e_2 provider33;
    public final l9.e_2 provider32;
    public final l9.e_2 provider34;
    public final l9.e_2 provider35;
    public final l9.e_2 provider36;
    public final l9.e_2 provider38;
    public final l9.e_2 provider37;
    public final l9.e_2 provider39;
    public final l9.e_2 provider41;
    public final l9.e_2 provider40;
    public final l9.e_2 provider42;
    public final l9.e_2 provider43;
    public final l9.e_2 provider44;
    public final l9.e_2 provider45;
    public final l9.e_2 provider46;
    public final l9.e_2 provider47;
    public final l9.e_2 provider48;
    public final l9.e_2 provider49;
    public final l9.e_2 provider50;
    public final l9.e_2 provider52;
    public final l9.e_2 provider51;
    public final l9.e_2 provider53;
    public final l9.e_2 provider54;
    public final l9.e_2 provider55;
    public final l9.e_2 provider56;
    public final l9.e_2 provider57;
    public final l9.e_2 provider58;
    public final l9.e_2 provider59;
    public final l9.e_2 provider60;
    public final l9.e_2 provider61;
    public final l9.e_2 provider62;
    public final l9.e_2 provider63;
    public final l9.e_2 provider64;
    public final l9.e_2 provider65;
    /**
     * this is handed to switchingProvider while the constructor is still running, so when provider
     * N is created every field assigned after it is still null; reading those fields before the
     * constructor returns would see null.
     */
    public ApplicationComponentImpl(ApplicationContextModule applicationContextModule) {
        this.self = this;
        this.appModule = applicationContextModule;
        this.provider0 = ComposeUtilsKt.switchingProvider(this, 0);
        this.provider1 = ComposeUtilsKt.switchingProvider(this, 1);
        this.provider2 = ComposeUtilsKt.switchingProvider(this, 2);
        this.provider3 = ComposeUtilsKt.switchingProvider(this, 3);
        this.provider4 = ComposeUtilsKt.switchingProvider(this, 4);
        this.provider5 = ComposeUtilsKt.switchingProvider(this, 5);
        this.provider6 = ComposeUtilsKt.switchingProvider(this, 6);
        this.provider7 = ComposeUtilsKt.switchingProvider(this, 7);
        this.provider8 = ComposeUtilsKt.switchingProvider(this, 8);
        this.provider9 = ComposeUtilsKt.switchingProvider(this, 9);
        this.provider10 = ComposeUtilsKt.switchingProvider(this, 10);
        this.provider11 = ComposeUtilsKt.switchingProvider(this, 11);
        this.provider12 = ComposeUtilsKt.switchingProvider(this, 12);
        this.provider13 = ComposeUtilsKt.switchingProvider(this, 13);
        this.provider14 = ComposeUtilsKt.switchingProvider(this, 14);
        this.provider15 = ComposeUtilsKt.switchingProvider(this, 15);
        this.provider16 = ComposeUtilsKt.switchingProvider(this, 16);
        this.provider17 = ComposeUtilsKt.switchingProvider(this, 17);
        this.provider18 = ComposeUtilsKt.switchingProvider(this, 18);
        this.provider19 = ComposeUtilsKt.switchingProvider(this, 19);
        this.provider20 = ComposeUtilsKt.switchingProvider(this, 20);
        this.provider21 = ComposeUtilsKt.switchingProvider(this, 21);
        this.provider22 = ComposeUtilsKt.switchingProvider(this, 22);
        this.provider23 = ComposeUtilsKt.switchingProvider(this, 23);
        this.provider24 = ComposeUtilsKt.switchingProvider(this, 24);
        this.provider25 = ComposeUtilsKt.switchingProvider(this, 25);
        this.provider26 = ComposeUtilsKt.switchingProvider(this, 26);
        this.provider27 = ComposeUtilsKt.switchingProvider(this, 27);
        this.provider29 = ComposeUtilsKt.switchingProvider(this, 29);
        // Created empty here so it already exists when provider30 is built on the next line; its
        // target is attached below.
        this.delegateProvider = new l9.a_2();
        this.provider30 = ComposeUtilsKt.switchingProvider(this, 30);
        l9.a_2 a2Var = this.delegateProvider;
        l9.e_2 provider2802 = ComposeUtilsKt.switchingProvider(this, 28);
        // The delegate accepts a target only once: if its field a is already set,
        // IllegalStateException is thrown instead of replacing it, so a second assignment to the
        // same delegate fails at construction.
        if (a2Var.a != null) {
            throw new IllegalStateException();
        }
        a2Var.a = provider2802;
        // Providers from index 31 on are built after the delegate has its target, so each of them
        // is created with delegateProvider already complete.
        this.provider31 = ComposeUtilsKt.switchingProvider(this, 31);
        this.provider32 = ComposeUtilsKt.switchingProvider(this, 32);
        this.provider33 = ComposeUtilsKt.switchingProvider(this, 33);
        this.provider34 = ComposeUtilsKt.switchingProvider(this, 34);
        this.provider35 = ComposeUtilsKt.switchingProvider(this, 35);
        this.provider36 = ComposeUtilsKt.switchingProvider(this, 36);
        this.provider37 = ComposeUtilsKt.switchingProvider(this, 37);
        this.provider38 = ComposeUtilsKt.switchingProvider(this, 38);
        this.provider39 = ComposeUtilsKt.switchingProvider(this, 39);
        this.provider40 = ComposeUtilsKt.switchingProvider(this, 40);
        this.provider41 = ComposeUtilsKt.switchingProvider(this, 41);
        this.provider42 = ComposeUtilsKt.switchingProvider(this, 42);
        this.provider43 = ComposeUtilsKt.switchingProvider(this, 43);
        this.provider44 = ComposeUtilsKt.switchingProvider(this, 44);
        this.provider45 = ComposeUtilsKt.switchingProvider(this, 45);
        this.provider46 = ComposeUtilsKt.switchingProvider(this, 46);
        this.provider47 = ComposeUtilsKt.switchingProvider(this, 47);
        this.provider48 = ComposeUtilsKt.switchingProvider(this, 48);
        this.provider49 = ComposeUtilsKt.switchingProvider(this, 49);
        this.provider50 = ComposeUtilsKt.switchingProvider(this, 50);
        this.provider51 = ComposeUtilsKt.switchingProvider(this, 51);
        this.provider52 = ComposeUtilsKt.switchingProvider(this, 52);
        this.provider53 = ComposeUtilsKt.switchingProvider(this, 53);
        this.provider54 = ComposeUtilsKt.switchingProvider(this, 54);
        this.provider55 = ComposeUtilsKt.switchingProvider(this, 55);
        this.provider56 = ComposeUtilsKt.switchingProvider(this, 56);
        this.provider57 = ComposeUtilsKt.switchingProvider(this, 57);
        this.provider58 = ComposeUtilsKt.switchingProvider(this, 58);
        this.provider59 = ComposeUtilsKt.switchingProvider(this, 59);
        this.provider60 = ComposeUtilsKt.switchingProvider(this, 60);
        this.provider61 = ComposeUtilsKt.switchingProvider(this, 61);
        this.provider62 = ComposeUtilsKt.switchingProvider(this, 62);
        this.provider63 = ComposeUtilsKt.switchingProvider(this, 63);
        this.provider64 = ComposeUtilsKt.switchingProvider(this, 64);
        this.provider65 = ComposeUtilsKt.switchingProvider(this, 65);
    }

    @Override
    public final Set getDisableFragmentGetContextFix() {
        int ignored = j8.l_2.h;
        // Returns the set stored in j8.a0_2.o; nothing is built per call.
        return j8.a0_2.o;
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder tied to this same container through self.
        return new ActivityRetainedComponentBuilderImpl(this.self);
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        // A new object is created on every call; nothing is kept on this container.
        return new android.javax.sip.p_2(25, false);
    }
}
