package app.core.common.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.api.BoxView2;
import app.api.MainView;
import app.courier.core.util.StringUtils;
import app.courier.remote.BoxPresenter;
import app.courier.remote.ExpressQueryModel;

import com.brirafen.courier.callback.BoxCallback;
import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.ExpressAndPhoneBean;
import com.brirafen.couriers.bean.CmdResponse;
import com.brirafen.couriers.bean.RecyclePackageVO;
import com.brirafen.couriers.bean.boxbean.BoxOverRsp;
import com.brirafen.couriers.bean.boxbean.CloseBoxRsp;
import com.brirafen.couriers.bean.boxbean.OpenOverRsp;
import com.brirafen.couriers.bean.boxbean.ViceBoxInfo;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.tower.courier.R;

/**
 * Batch delivery to a locker on the LAN through its numbered commands: 1001 connect, 1002 leave,
 * 1003 cell counts, 1004 start delivering, 1005 open cells, 1006 open a cell for a parcel, 1007 door
 * closed, 1008 cancel the parcel, 1009 confirm the last parcel, 1010 retained parcels, 1011 start
 * recycling, 1012 stop recycling, 1013 recycling progress. connectBox keeps the session (address,
 * desk, operator); every answer reaches the view on the main thread, and every failure goes to
 * showPackageInfo(code, message, address, command). While a parcel's cell is open the door is asked
 * about each second until the locker reports the parcel stored, and while recycling the progress is
 * asked the same way.
 */
public class PackageDeliverPresenter extends BasePresenter<MainView, BoxView2> {
    private static final long POLL_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String ip;
    private int desk;
    private String operator;
    private int flag;
    private int openType;
    private boolean recycling;
    private boolean waitingClose;
    /**
     * A parcel the locker reported stored that is not confirmed yet; the next order or
     * confirmLastPackage confirms it.
     */
    private boolean lastPending;
    private String companyId;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (!isViewActive() || ip == null || !(recycling || waitingClose)) {
                return;
            }
            // isConnected marks a free box busy, so it is asked only right before a command; a
            // tick with a command still unanswered sends nothing.
            if (!getModel().isConnected()) {
                if (recycling) {
                    getModel().queryRecyclePackage(ip, desk, new Reply<RecyclePackageVO>() {
                        @Override
                        void onAnswer(RecyclePackageVO recyclePackage) {
                            getView().showRecyclePackage(recyclePackage);
                        }
                    });
                } else {
                    getModel().closeBox(ip, desk, new Reply<CloseBoxRsp>() {
                        @Override
                        void onAnswer(CloseBoxRsp closeRsp) {
                            onDoorAnswer(closeRsp);
                        }
                    });
                }
            }
            handler.postDelayed(this, POLL_MS);
        }
    };

    public PackageDeliverPresenter(Context context) {
        super(context);
    }

    @Override
    protected BoxView2 createModel() {
        return new BoxPresenter(mContext);
    }

    /**
     * flag and openType go with each parcel's order (1006); recycling is the recycle state the
     * session starts in.
     */
    public void connectBox(String ip, int desk, String operator, int flag, int openType, boolean recycling) {
        handler.removeCallbacks(poll);
        this.ip = ip;
        this.desk = desk;
        this.operator = operator;
        this.flag = flag;
        this.openType = openType;
        this.recycling = recycling;
        waitingClose = false;
        lastPending = false;
        getModel().getBoxVersion(ip, new Reply<String>() {
            @Override
            void onAnswer(String version) {
            }
        });
    }

    public void queryViceBoxInfo() {
        getModel().queryViceBoxInfo(ip, operator, getView().getAppType(), desk, new Reply<ViceBoxInfo>() {
            @Override
            void onAnswer(ViceBoxInfo info) {
                getView().showViceBox(info);
            }
        });
    }

    public void openBox() {
        getModel().openBoxFinished(ip, operator, getView().getAppType(), new Reply<OpenOverRsp>() {
            @Override
            void onAnswer(OpenOverRsp overRsp) {
                getView().showOpenBoxResult(overRsp);
            }
        });
    }

    public void startDeliver() {
        getView().showError(mContext.getString(R.string.opening_box));
        getModel().requestBoxCmd(ip, desk, new Reply<CmdResponse>() {
            @Override
            void onAnswer(CmdResponse cmd) {
                getView().hideLoading();
                getView().showCmdResult(cmd);
            }
        });
    }

    public void queryOpenBoxNum() {
        getModel().finishBox(ip, desk, new Reply<BoxOverRsp>() {
            @Override
            void onAnswer(BoxOverRsp overRsp) {
                getView().updateProgress(overRsp.getOpenedNum(), overRsp.getIsOpened());
            }
        });
    }

    /**
     * Sends the parcel in the view's inputs, after confirming the one before it.
     */
    public void submitOrder() {
        String expressNo = getView().getExpressNo();
        String phone = getView().getPhone();
        companyId = getView().getCompanyId();
        if (lastPending) {
            confirm(() -> sendOrder(expressNo, phone));
        } else {
            sendOrder(expressNo, phone);
        }
    }

    private void sendOrder(String expressNo, String phone) {
        getView().showError(mContext.getString(R.string.opening_box));
        getModel().sendOpenBoxCommand(ip, desk, companyId, expressNo, String.valueOf(openType), phone, flag, new Reply<String>() {
            @Override
            void onAnswer(String opened) {
                waitingClose = true;
                getView().showSendInfo(expressNo, phone, companyId, desk);
                startPolling();
            }
        });
    }

    private void onDoorAnswer(CloseBoxRsp closeRsp) {
        // No order in the answer: the parcel's door is still open.
        if (!waitingClose || StringUtils.isEmpty(closeRsp.getOrderId())) {
            return;
        }
        waitingClose = false;
        lastPending = true;
        getView().showPickupInfo(closeRsp.getOrderId(), closeRsp.getPhone(), companyId, closeRsp.getBoxNo());
        if (closeRsp.isOpened()) {
            getView().updateProgress(closeRsp.getOpenedNum(), 0);
        }
    }

    public void cancelInput() {
        getModel().getBoxStatus(ip, desk, new Reply<String>() {
            @Override
            void onAnswer(String cancelled) {
                waitingClose = false;
                getView().showCmdResult(new CmdResponse(200, cancelled));
            }
        });
    }

    public void confirmLastPackage() {
        if (lastPending) {
            confirm(() -> getView().clearInput());
        } else {
            getView().clearInput();
        }
    }

    private void confirm(Runnable then) {
        getModel().checkBoxState(ip, desk, new Reply<String>() {
            @Override
            void onAnswer(String confirmed) {
                lastPending = false;
                getView().setButtonEnabled(true);
                then.run();
            }
        });
    }

    public void startRecycle() {
        getModel().sendBoxCommand(ip, desk, new Reply<CmdResponse>() {
            @Override
            void onAnswer(CmdResponse cmd) {
                recycling = true;
                startPolling();
            }
        });
    }

    public void stopRecycle() {
        getModel().requestCloseCmd(ip, desk, new Reply<CmdResponse>() {
            @Override
            void onAnswer(CmdResponse cmd) {
                recycling = false;
                getView().showOpenResult(cmd);
            }
        });
    }

    /**
     * The counts are the view's last ones; the next progress answer brings new ones.
     */
    public void setRecycleState(boolean recycling, int unBackNum, int backFailNum) {
        this.recycling = recycling;
    }

    public void queryExpressAndPhone(String expressNo, String entrance, String deviceSn) {
        ExpressQueryModel.getInstance().queryExpress(mContext, getView(), expressNo, deviceSn, new ResultCallback<ExpressAndPhoneBean>() {
            @Override
            public void onSuccess(ExpressAndPhoneBean bean) {
                if (isViewActive()) {
                    getView().showExpressPhone(bean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewActive()) {
                    getView().showResult(false, msg);
                }
            }
        });
    }

    /**
     * Leaves the locker; the view's clearInput follows whatever the locker answers.
     */
    public void disconnect() {
        handler.removeCallbacks(poll);
        recycling = false;
        waitingClose = false;
        String box = ip;
        ip = null;
        if (box == null) {
            return;
        }
        getModel().sendCmdToBox(box, new BoxCallback<CmdResponse>() {
            @Override
            public void onSuccess(CmdResponse cmd) {
                onMain(() -> getView().clearInput());
            }

            @Override
            public void onError(int code, String msg, int cmd) {
                onMain(() -> getView().clearInput());
            }
        });
    }

    /**
     * One chain of polls at a time: a pending one is dropped first.
     */
    private void startPolling() {
        handler.removeCallbacks(poll);
        handler.post(poll);
    }

    private void onMain(Runnable action) {
        handler.post(() -> {
            if (isViewActive()) {
                action.run();
            }
        });
    }

    /**
     * An answer from the locker, handled on the main thread while the view is there; the loading
     * dialog goes first.
     */
    private abstract class Reply<T> implements BoxCallback<T> {
        abstract void onAnswer(T t);

        @Override
        public void onSuccess(T t) {
            onMain(() -> {
                getView().refreshList();
                onAnswer(t);
            });
        }

        @Override
        public void onError(int code, String msg, int cmd) {
            onMain(() -> {
                getView().refreshList();
                getView().showPackageInfo(code, msg, ip, cmd);
            });
        }
    }
}
