/*
 * Builds a plain text view for the first page of orders and hands an OrderApi callback the request
 * for it, with no state filter. The view is returned empty, and the callback fills that same view
 * later: one line per order on success, or the error code and message otherwise. A code of 0 there
 * means no answer came at all.
 */
package br.com.vallavan.restaurants_android.fragment.order;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.vallavan.restaurants_android.dto.Order;
import br.com.vallavan.restaurants_android.network.OrderApi;

import java.util.List;
import java.util.Locale;

/**
 * The first page of the signed-in user's orders, or the error.
 */
public class OrderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView orders = new TextView(getActivity());
        // A null state adds no filter, and page 1 is the first page.
        new OrderApi<List<Order>>(getActivity()) {
            @Override
            public void onSuccess(List<Order> response) {
                StringBuilder text = new StringBuilder();
                for (Order order : response) {
                    // Locale.US keeps the decimal point, so a total of 32.5 prints as "R$ 32.50",
                    // and %n ends each order's line.
                    text.append(String.format(Locale.US, "Pedido %d: %s, R$ %.2f%n", order.id, order.state, order.total));
                }
                orders.setText(text);
            }

            @Override
            public void onError(int code, String message) {
                orders.setText("Erro " + code + ": " + message);
            }
        }.getOrders(null, 1);
        return orders;
    }
}
