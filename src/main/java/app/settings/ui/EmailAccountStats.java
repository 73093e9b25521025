/*
 * Immutable pair of counts with value equality: two instances are equal exactly when both counts
 * match.
 */
package app.settings.ui;

/**
 * Statistics for an email account: the total count and the number of unique senders.
 */
public final class EmailAccountStats {
    public final int totalCount;
    public final int uniqueSenders;

    public EmailAccountStats(int i, int i2) {
        super();
        this.totalCount = i;
        this.uniqueSenders = i2;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof EmailAccountStats)) {
            return false;
        }
        EmailAccountStats other = (EmailAccountStats) object;
        if (this.totalCount != other.totalCount) {
            return false;
        }
        if (this.uniqueSenders != other.uniqueSenders) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so this yields 31 * totalCount +
        // uniqueSenders; for (3, 2) that is 95. Equal instances therefore hash alike.
        int i = Integer.hashCode(this.totalCount) * 31;
        return Integer.hashCode(this.uniqueSenders) + i;
    }

    @Override
    public final String toString() {
        return "EmailAccountStats(totalCount=" + this.totalCount + ", uniqueSenders=" + this.uniqueSenders + ")";
    }
}
