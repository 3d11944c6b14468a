package app.config.stats;

import ad.util.log.Logger;

/** Records each paid order: amount in yuan, item, count, amount in fen and pay type. */
public class PayStatistics {
    private static final PayStatistics INSTANCE = new PayStatistics();
    public float totalPaid;
    public int payCount;

    public static PayStatistics getInstance() {
        return INSTANCE;
    }

    public synchronized void pay(float money, String item, int number, int fee, int payType) {
        totalPaid += money;
        payCount += number;
        Logger.i("PayStatistics", item + " " + money + " " + fee + " " + payType);
    }
}
