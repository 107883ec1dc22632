/*
 * Keeps the state of a payment settings screen. A caller sets tokenData and then calls
 * fetchBankCard, which sends the token plus an app id through the RpcService built once in the
 * constructor. The reply reaches bankCardInfo through BankCardCallback, which also reads the
 * package-private tag.
 */
package com.didi.payment.sign.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.didi.payment.sign.server.PaymentApi;
import com.didi.payment.sign.server.bean.BankCardInfo;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;

public class PaymentSettingViewModel extends AndroidViewModel {
    String tag = "PaymentSettingViewModel";
    public MutableLiveData<BankCardInfo> bankCardInfo = new MutableLiveData<>();
    public MutableLiveData<String> tokenData = new MutableLiveData<>();

    private PaymentApi api;

    public PaymentSettingViewModel(Application application) {
        super(application);
        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(getApplication());
        api = rpcServiceFactory.newRpcService(PaymentApi.class, "https://api.service.example");
    }

    public void fetchBankCard() {
        String token = tokenData.getValue();
        // With no token there is nothing to send, so the call returns quietly and bankCardInfo
        // keeps its previous value.
        if (token == null || token.length() == 0) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("appid", "YOUR_APP_ID");
        api.requestBankCard(map, new BankCardCallback(this));
    }
}
