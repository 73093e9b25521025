/*
 * Stores an EmailEntity and an int. When invoked with a composer, it calls
 * EmailScreenKt.emailAddressHeader with the entity, the composer, and $index with its lowest bit
 * set.
 */
package app.email.detail;

import com.ixrovio.raiemail.data.local.entity.EmailEntity;

public final class EmailItemContent implements ka.e_2 {
    public final EmailEntity $this_EmailItem;
    public final int $index;

    public EmailItemContent(EmailEntity this_EmailItem, int index) {
        this.$this_EmailItem = this_EmailItem;
        this.$index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.p_2 composer = (x0.p_2) obj;
        // $index is only used as this mask argument: a value of 2 becomes 3.
        int i2 = x0.d_2.Z(this.$index | 1);
        EmailScreenKt.emailAddressHeader(this.$this_EmailItem, composer, i2);
        return w9.z_2.a;
    }
}
