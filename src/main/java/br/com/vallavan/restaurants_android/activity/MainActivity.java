package br.com.vallavan.restaurants_android.activity;

import android.app.Activity;
import android.os.Bundle;

import br.com.vallavan.restaurants_android.fragment.order.OrderFragment;

/**
 * Shows the order screen, also for the action "openOrderFragment" of a push.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation the fragment manager restores the fragment, and
        // adding again would stack two.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new OrderFragment()).commit();
        }
    }
}
