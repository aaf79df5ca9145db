package app.courier.core.listener;

/**
 * A tap on an order row: the order's type and the row's position.
 */
public interface OrderActionListener {
    void onOrderAction(int type, int position);
}
