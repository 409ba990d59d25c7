package cn.garnotra.ilife.android.life.ui.sample.bean;

import cn.garnotra.ilife.android.life.model.AddressList;

/**
 * Reply of mobileappums/queryAddress.do: the user's addresses (ukAddresses).
 */
public class AddressBean extends AddressList {
}
