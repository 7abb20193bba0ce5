package unnamed;

/**
 * Traffic of the current billing cycle, in KB: today's and the month's total, for mobile data
 * and for Wi-Fi. A reader fills only the pair it reads.
 */
public final class TrafficInfo {
    public double todayMobile;
    public double monthMobile;
    public double todayWifi;
    public double monthWifi;
}
