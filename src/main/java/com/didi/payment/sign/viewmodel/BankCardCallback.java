/*
 * Receives the reply to the request sent by PaymentSettingViewModel.fetchBankCard, logs it under
 * the view model's tag, and stores it in the view model's bankCardInfo LiveData. A failed request
 * is only logged, so that LiveData keeps its old value.
 */
package com.didi.payment.sign.viewmodel;

import android.util.Log;

import com.didi.payment.sign.server.bean.BankCardInfo;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

class BankCardCallback implements RpcService.Callback<BankCardInfo> {
    final PaymentSettingViewModel viewModel;
    BankCardCallback(PaymentSettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(BankCardInfo bankCardInfo) {
        handleBankCardInfo(bankCardInfo);
    }

    /**
     * 记录银行卡信息并发布到 ViewModel 的 LiveData。
     */
    public void handleBankCardInfo(BankCardInfo bankCardInfo) {
        Log.d(viewModel.tag, "onSuccess result:" + bankCardInfo.toString());
        // postValue may be called off the main thread, and observers receive the value on the main
        // thread.
        viewModel.bankCardInfo.postValue(bankCardInfo);
    }

    @Override
    public void onFailure(IOException e) {
        Log.e(viewModel.tag, "onFailure result:" + e.getMessage());
    }
}
