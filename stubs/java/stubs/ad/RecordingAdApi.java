package stubs.ad;

import com.alrerix.clogic.in.helper.marketad.CommonAdApi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the game's ad API, an outside ad service that is not rebuilt here: it records and
 * prints each purchase amount reported to it. A game hands it in through SWApplication.commonAdApi.
 */
public class RecordingAdApi implements CommonAdApi {
    public final List<String> purchases = new CopyOnWriteArrayList<>();

    @Override
    public void reportPurchase(String money) {
        System.out.println("[ad] purchase " + money);
        purchases.add(money);
    }
}
