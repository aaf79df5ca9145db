/*
 * Sends numbered commands to a locker box controller over a socket and turns each JSON reply into
 * a typed result for a BoxCallback. Each command method encodes a bean (BoxC, BoxCD, BoxCU, BoxCDU
 * or BoxInputOrder) carrying its command number with CommandEncoder, opens a SocketClient to the
 * given ip, and handles the reply in onResponse. Every reply handler runs parseResponse first;
 * only Code 200 counts as success, and any other code reaches onError together with the command
 * number. The busy flag is shared by all commands: isConnected sets it and each reply handler
 * clears it, so callers are expected to check isConnected before sending.
 */
package app.courier.remote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import app.api.BoxView2;

import com.brirafen.courier.callback.BoxCallback;
import com.brirafen.couriers.bean.CmdResponse;
import com.brirafen.couriers.bean.RecyclePackageVO;
import com.brirafen.couriers.bean.boxbean.BoxC;
import com.brirafen.couriers.bean.boxbean.BoxCD;
import com.brirafen.couriers.bean.boxbean.BoxCDU;
import com.brirafen.couriers.bean.boxbean.BoxCU;
import com.brirafen.couriers.bean.boxbean.BoxInputOrder;
import com.brirafen.couriers.bean.boxbean.BoxOverRsp;
import com.brirafen.couriers.bean.boxbean.CloseBoxRsp;
import com.brirafen.couriers.bean.boxbean.OpenOverRsp;
import com.brirafen.couriers.bean.boxbean.ViceBoxInfo;
import com.brirafen.couriers.socket.SocketClient;
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.CommandEncoder;
import app.courier.core.util.StringUtils;

public class BoxPresenter extends BaseModelImpl implements BoxView2 {

    /**
     * Set only by isConnected and cleared only when a reply arrives in an onResponse handler; no
     * send method sets it, so if a reply never arrives it stays true and isConnected keeps
     * reporting a pending command.
     */
    private boolean busy = false;

    public BoxPresenter(Context context) {
        super(context);
    }

    // Returns true if a command is still pending; otherwise marks the box as busy.
    @Override
    public boolean isConnected() {
        // Check-then-set: the first caller gets false and claims the flag, and later callers get
        // true until a reply clears it. Example: two calls in a row with no reply in between
        // return false, then true.
        if (busy) {
            return true;
        }
        busy = true;
        return false;
    }

    /**
     * Socket requests are not kept in fields, so there is nothing here to cancel.
     */
    @Override
    public void release() {

    }

    /**
     * Sends command 1002 with no data beyond the number and hands the whole parsed CmdResponse to
     * onSuccess when Code is 200.
     */
    @Override
    public void sendCmdToBox(String ip, BoxCallback<CmdResponse> callback) {
        String strXml = CommandEncoder.encode(new BoxC("1002"));
        new SocketClient(ip, strXml, new SocketClient.SocketCallback() {
            @Override
            public void onResponse(String response) {
                // Cleared before parsing, so the flag is freed even when the reply is an error or
                // cannot be parsed.
                busy = false;
                CmdResponse commandResponse = parseResponse(response);
                if (commandResponse.getCode() == 200) {
                    callback.onSuccess(commandResponse);
                } else {
                    // The third argument is the command number, which lets a shared callback tell
                    // which request failed.
                    callback.onError(commandResponse.getCode(), commandResponse.getMsg(), 1002);
                }
            }
        });
    }

    /**
     * Sends command 1003 with cabinet number, phone and type, then reads the Boxs, DeskBoxs and
     * Desks fields of the same reply as strings.
     */
    @Override
    public void queryViceBoxInfo(String ip, String cabinetNo, String phone, int type, BoxCallback<ViceBoxInfo> callback) {
        String strXml = CommandEncoder.encode(new BoxCDU("1003", cabinetNo, phone, type));
        new SocketClient(ip, strXml, new SocketClient.SocketCallback() {
            @Override
            public void onResponse(String response) {
                busy = false;
                CmdResponse cmdRsp = parseResponse(response);
                if (cmdRsp.getCode() == 200) {
                    try {
                        // The reply is parsed a second time because parseResponse keeps only Code
                        // and Msg.
                        JSONObject jsonObject = new JSONObject(response);
                        ViceBoxInfo boxInfo = new ViceBoxInfo(cmdRsp.getCode(), cmdRsp.getMsg());
                        // optString does not throw on a missing key, so absent fields do not fail
                        // the call.
                        boxInfo.setBoxs(jsonObject.optString("Boxs"));
                        boxInfo.setDeskBoxs(jsonObject.optString("DeskBoxs"));
                        boxInfo.setDesks(jsonObject.optString("Desks"));
                        callback.onSuccess(boxInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(0, e.getMessage(), 1003);
                    } catch (Exception e) {
                        callback.onError(0, e.getMessage(), 1003);
                    }

                } else {
                    callback.onError(cmdRsp.getCode(), cmdRsp.getMsg(), 1003);
                }
            }
        });
    }

    /**
     * Sends command 1004 for one box number and returns the parsed CmdResponse on Code 200.
     */
    @Override
    public void requestBoxCmd(String ip, int boxNo, BoxCallback<CmdResponse> callback) {
        String strXml = CommandEncoder.encode(new BoxCD("1004", boxNo));
        new SocketClient(ip, strXml, new SocketClient.SocketCallback() {
            @Override
            public void onResponse(String response) {
                busy = false;
                CmdResponse commandResponse = parseResponse(response);
                if (commandResponse.getCode() == 200) {
                    callback.onSuccess(commandResponse);
                } else {
                    callback.onError(commandResponse.getCode(), commandResponse.getMsg(), 1004);
                }
            }
        });
    }

    /**
     * Same shape as requestBoxCmd but with command 1012; on success only Code and Msg are passed
     * back.
     */
    @Override
    public void requestCloseCmd(String ip, int boxNo, BoxCallback<CmdResponse> callback) {
        String strXml = CommandEncoder.encode(new BoxCD("1012", boxNo));
        new SocketClient(ip, strXml, new SocketClient.SocketCallback() {
            @Override
            public void onResponse(String response) {
                busy = false;
                CmdResponse commandResponse = parseResponse(response);
                if (commandResponse.getCode() == 200) {
                    callback.onSuccess(commandResponse);
                } else {
                    callback.onError(commandResponse.getCode(), commandResponse.getMsg(), 1012);
                }
            }
        });
    }

    /**
     * Sends command 1010 with cabinet number and phone, and on Code 200 fills an OpenOverRsp from
     * OverNum, OverTime and BackOverTimeUnit.
     */
    @Override
    public void openBoxFinished(String ip, String cabinetNo, String phone, BoxCallback<OpenOverRsp> callback) {
        String strXml = CommandEncoder.encode(new BoxCU("1010", cabinetNo, phone));
        new SocketClient(ip, strXml, new SocketClient.SocketCallback() {
            @Override
            public void onResponse(String response) {
                busy = false;
                CmdResponse commandResponse = parseResponse(response);
                if (commandResponse.getCode() == 200) {

                    try {
                        // Logs the raw reply at error level under the tag TGA before parsing it.
                        Log.e("TGA", response + "---------------->");
                        JSONObject jsonObject = new JSONObject(response);
                        OpenOverRsp openRsp = new OpenOverRsp(commandResponse.getCode(), commandResponse.getMsg());

                        // optInt falls back to 0 for a missing or non-numeric field, e.g. a reply
                        // without OverNum yields overNum 0; BackOverTimeUnit below behaves the
                        // same way.
                        int overNum = jsonObject.optInt("OverNum", 0);
                        openRsp.setOverNum(overNum);
                        String overTime = jsonObject.optString("OverTime");
                        openRsp.setOverTime(overTime);
                        int backUnit = jsonObject.optInt("BackOverTimeUnit");
                        openRsp.setBackOverTimeUnit(backUnit);

                        callback.onSuccess(openRsp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(commandResponse.getCode(), commandResponse.getMsg(), 1010);
                    }

                } else {
                    callback.onError(commandResponse.getCode(), commandResponse.getMsg(), 1010);
                }
            }
        });
    }

    /**
     * Sends command 1008 for a box; on Code 200 the callback gets the literal string "true" and
     * the rest of the reply is discarded.
     */
    @Override
    public void getBoxStatus(String ip, int boxNo, BoxCallback<String> callback) {
        String strXml = CommandEncoder.encode(new BoxCD("1008", boxNo));
        new SocketClient(ip, strXml, new SocketClient.SocketCallback() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onResponse(String response) {
                busy = false;
                CmdResponse commandResponse = parseResponse(response);
                if (commandResponse.getCode() == 200) {
                    callback.onSuccess("true");
                } else {
                    callback.onError(commandResponse.getCode(), commandResponse.getMsg(), 1008);
                }
            }
        });
    }

    /**
     * Sends command 1006, packing box number, type, reserve, open type, phone and flag into a
     * BoxInputOrder; success is reported as the string "true".
     */
    @Override
    public void sendOpenBoxCommand(String ip, int boxNo, String type, String reserve, String openType, String phone, int flag, BoxCallback<String> callback) {
        String strXml = CommandEncoder.encode(new BoxInputOrder("1006", boxNo, type, reserve, openType, phone, flag));
        new SocketClient(ip, strXml, new SocketClient.SocketCallback() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onResponse(String response) {
                busy = false;
                CmdResponse commandResponse = parseResponse(response);
                if (commandResponse.getCode() == 200) {
                    callback.onSuccess("true");
                } else {
                    callback.onError(commandResponse.getCode(), commandResponse.getMsg(), 1006);
                }
            }
        });
    }

    /**
     * Sends command 1009 for a box; like getBoxStatus it reports either "true" or the parsed
     * error, nothing else.
     */
    @Override
    public void checkBoxState(String ip, int boxNo, BoxCallback<String> callback) {
        String strXml = CommandEncoder.encode(new BoxCD("1009", boxNo));
        new SocketClient(ip, strXml, new SocketClient.SocketCallback() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onResponse(String response) {
                busy = false;
                CmdResponse commandResponse = parseResponse(response);
                if (commandResponse.getCode() == 200) {
                    callback.onSuccess("true");
                } else {
                    callback.onError(commandResponse.getCode(), commandResponse.getMsg(), 1009);
                }
            }
        });
    }

    /**
     * Sends command 1005 for a box and builds a BoxOverRsp from OpenedNum and IsOpened.
     */
    @Override
    public void finishBox(String ip, int boxNo, BoxCallback<BoxOverRsp> callback) {
        String strXml = CommandEncoder.encode(new BoxCD("1005", boxNo));
        new SocketClient(ip, strXml, new SocketClient.SocketCallback() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onResponse(String response) {
                busy = false;
                CmdResponse commandResponse = parseResponse(response);
                if (commandResponse.getCode() == 200) {
                    try {
                        Log.e("TGA", response + "------------->sendCmdForGetOpenStatus");
                        JSONObject jsonObject = new JSONObject(response);
                        // has() guards OpenedNum so an absent field gives 0, and optInt also gives
                        // 0 for a missing IsOpened. Example: {"Code":200,"IsOpened":1} yields
                        // BoxOverRsp(0, 1).
                        int openNumber = jsonObject.has("OpenedNum") ? jsonObject.optInt("OpenedNum") : 0;

                        int isOpened = jsonObject.optInt("IsOpened");
                        BoxOverRsp overRsp = new BoxOverRsp(openNumber, isOpened);
                        callback.onSuccess(overRsp);

                    } catch (JSONException e) {
                        // A parse failure is reported as code -1 with a fixed message rather than
                        // the reply's own Code and Msg.
                        callback.onError(-1, "数据解析错误", 1005);
                    }

                } else {
                    callback.onError(commandResponse.getCode(), commandResponse.getMsg(), 1005);
                }
            }
        });
    }

    /**
     * Sends command 1011 for a box and passes back the parsed CmdResponse on Code 200.
     */
    @Override
    public void sendBoxCommand(String ip, int boxNo, BoxCallback<CmdResponse> callback) {
        String strXml = CommandEncoder.encode(new BoxCD("1011", boxNo));
        new SocketClient(ip, strXml, new SocketClient.SocketCallback() {
            @Override
            public void onResponse(String response) {
                busy = false;
                CmdResponse commandResponse = parseResponse(response);
                if (commandResponse.getCode() == 200) {
                    callback.onSuccess(commandResponse);
                } else {
                    callback.onError(commandResponse.getCode(), commandResponse.getMsg(), 1011);
                }
            }
        });
    }

    /**
     * Sends command 1001 and reports success as "true"; fields beyond Code and Msg are not read
     * from the reply.
     */
    @Override
    public void getBoxVersion(String ip, BoxCallback<String> callback) {
        // An empty ip returns without sending and without calling either callback method, so the
        // caller gets no answer and busy is left as it was.
        if (StringUtils.isEmpty(ip))
            return;
        String strXml = CommandEncoder.encode(new BoxC("1001"));
        new SocketClient(ip, strXml, new SocketClient.SocketCallback() {
            @Override
            public void onResponse(String response) {
                busy = false;
                CmdResponse commandResponse = parseResponse(response);
                if (commandResponse.getCode() == 200) {
                    callback.onSuccess("true");
                } else {
                    callback.onError(commandResponse.getCode(), commandResponse.getMsg(), 1001);
                }
            }
        });
    }

    /**
     * Reads the required Code and optional Msg from a JSON reply; every reply handler calls this
     * first. getInt throws when Code is missing or cannot be turned into an int, which maps to
     * code -1 and a fixed message, so a malformed reply always counts as a failure. Example:
     * {"Code":200,"Msg":"ok"} gives (200, "ok"), while {"Msg":"ok"} gives (-1, fixed message).
     */
    public CmdResponse parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("Code");
            String msg = jsonObject.optString("Msg");
            return new CmdResponse(code, msg);
        } catch (JSONException e) {
            e.printStackTrace();
            return new CmdResponse(-1, "网络连接超时");
        }
    }

    /**
     * Sends command 1013 with a cabinet number in a BoxCD and builds a RecyclePackageVO from
     * OrderId, Phone, UnBackNum and BackFaileNum.
     */
    @Override
    public void queryRecyclePackage(String ip, int cabinetNo, BoxCallback<RecyclePackageVO> callback) {
        String strXml = CommandEncoder.encode(new BoxCD("1013", cabinetNo));
        new SocketClient(ip, strXml, new SocketClient.SocketCallback() {
            @Override
            public void onResponse(String response) {
                busy = false;
                CmdResponse commandResponse = parseResponse(response);
                if (commandResponse.getCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // These getters are strict: if any of the four fields is missing or of the
                        // wrong type, the JSONException sends the reply's Code and Msg to onError.
                        String orderNo = jsonObject.getString("OrderId");
                        String phone = jsonObject.getString("Phone");
                        int unBackNum = jsonObject.getInt("UnBackNum");
                        int backFaileNum = jsonObject.getInt("BackFaileNum");
                        callback.onSuccess(new RecyclePackageVO(phone, orderNo, unBackNum, backFaileNum));
                    } catch (JSONException e) {
                        callback.onError(commandResponse.getCode(), commandResponse.getMsg(), 1013);
                    }
                } else {
                    callback.onError(commandResponse.getCode(), commandResponse.getMsg(), 1013);
                }
            }
        });
    }

    /**
     * Sends command 1007 with a cabinet number and reads BoxNo, OrderId, Phone and OpenedNum into
     * a CloseBoxRsp.
     */
    @Override
    public void closeBox(String ip, int cabinetNo, BoxCallback<CloseBoxRsp> callback) {
        String strXml = CommandEncoder.encode(new BoxCD("1007", cabinetNo));
        new SocketClient(ip, strXml, new SocketClient.SocketCallback() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onResponse(String response) {
                busy = false;
                CmdResponse commandResponse = parseResponse(response);
                if (commandResponse.getCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int boxNo = jsonObject.optInt("BoxNo");
                        String orderNo = jsonObject.optString("OrderId");
                        String phone = jsonObject.optString("Phone");
                        int openedCount = 0;
                        // isOpen records only whether OpenedNum was present, not its value; e.g.
                        // {"Code":200,"BoxNo":5} gives boxNo 5, openedCount 0 and isOpen false.
                        boolean isOpen = jsonObject.has("OpenedNum");
                        if (isOpen) openedCount = jsonObject.optInt("OpenedNum");

                        callback.onSuccess(new CloseBoxRsp(boxNo, orderNo, phone, openedCount, isOpen));
                    } catch (JSONException e) {
                        callback.onError(-1, "数据解析错误", 1007);
                    }

                } else {
                    callback.onError(commandResponse.getCode(), commandResponse.getMsg(), 1007);
                }
            }
        });
    }
}
