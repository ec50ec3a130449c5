/*
 * Adapts the SDK's IPay interface by forwarding each pay request, together with the activity given
 * at construction, to the OverSeaFengQuSDK singleton.
 */
package com.dorvaza.fengqu;

import android.support.v4.app.FragmentActivity;

import com.ssu8.sdk.IPay;
import com.ssu8.sdk.PayParams;

public class OverSeaFengQuPay  implements IPay{
    private FragmentActivity context;
    public OverSeaFengQuPay(FragmentActivity context){
        this.context=context;
    }
    @Override
    public void pay(PayParams data) {
        OverSeaFengQuSDK.getInstance().pay(context, data);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }
}
