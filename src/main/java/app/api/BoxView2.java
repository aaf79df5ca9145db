/*
 * Declares the model-side contract for talking to a box. Every operation takes a String payload,
 * and most also take an int index. Results come back through a typed BoxCallback instead of a
 * return value, so callers must handle each outcome inside the callback. Only isConnected answers
 * directly, so it can be checked before a command is issued.
 */
package app.api;

import com.brirafen.courier.callback.BoxCallback;
import com.brirafen.couriers.bean.CmdResponse;
import com.brirafen.couriers.bean.RecyclePackageVO;
import com.brirafen.couriers.bean.boxbean.BoxOverRsp;
import com.brirafen.couriers.bean.boxbean.CloseBoxRsp;
import com.brirafen.couriers.bean.boxbean.OpenOverRsp;
import com.brirafen.couriers.bean.boxbean.ViceBoxInfo;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

public interface BoxView2 extends BaseModel {
    void checkBoxState(String data, int index, BoxCallback<String> callback);

    void closeBox(String data, int index, BoxCallback<CloseBoxRsp> callback);

    void finishBox(String data, int index, BoxCallback<BoxOverRsp> callback);

    void getBoxStatus(String data, int index, BoxCallback<String> callback);

    /**
     * One of three calls without an index argument, along with openBoxFinished and sendCmdToBox.
     */
    void getBoxVersion(String data, BoxCallback<String> callback);

    boolean isConnected();

    void openBoxFinished(String data, String first, String second, BoxCallback<OpenOverRsp> callback);

    void queryRecyclePackage(String data, int index, BoxCallback<RecyclePackageVO> callback);

    void queryViceBoxInfo(String data, String first, String second, int index, BoxCallback<ViceBoxInfo> callback);

    void requestCloseCmd(String data, int index, BoxCallback<CmdResponse> callback);

    void sendBoxCommand(String data, int index, BoxCallback<CmdResponse> callback);

    void requestBoxCmd(String data, int index, BoxCallback<CmdResponse> callback);

    void sendCmdToBox(String data, BoxCallback<CmdResponse> callback);

    /**
     * Besides the payload and index, takes four String arguments and an int type, and hands back a
     * plain String rather than a bean.
     */
    void sendOpenBoxCommand(String data, int index, String first, String second, String third, String fourth, int type, BoxCallback<String> callback);
}
