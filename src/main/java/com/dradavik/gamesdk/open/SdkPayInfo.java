/*
 * The game's payment request; toJson turns it into the create_order body, and PayPresenter adds
 * the session to it.
 */
package com.dradavik.gamesdk.open;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkPayInfo {
    /**
     * Only skuId has a getter; the other fields are read only through toJson.
     */
    private String cpOrderSn, skuId, gameServer, goodsName, roleName, roleId, ext, currencyType, currencyAmount;

    public void setCpOrderSn(String cpOrderSn) {
        this.cpOrderSn = cpOrderSn;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setGameServer(String gameServer) {
        this.gameServer = gameServer;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setCurrencyAmount(String currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    /** The order request's fields. */
    public JSONObject toJson() throws JSONException {
        // Each field goes under its snake_case key, skuId as "sku". org.json's put removes a key
        // whose value is null, so fields never set are left out of the body.
        return new JSONObject().put("cp_order_sn", cpOrderSn).put("sku", skuId).put("game_server", gameServer)
                .put("goods_name", goodsName).put("role_name", roleName).put("role_id", roleId).put("ext", ext)
                .put("currency_type", currencyType).put("currency_amount", currencyAmount);
    }
}
