// The start: Robolectric is this phone app's host here. It starts the stand-in service, opens
// MainActivity through the app's own classes, lets the announcement arrive and prints what the screen shows.
package asiacup;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalrarel.product.asiacup.MainActivity;
import com.zalrarel.product.asiacup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        ServiceStandIn service = ServiceStandIn.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(service.port()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView announcement = main.findViewById(R.id.notification_main);
        for (int i = 0; i < 500 && announcement.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("title: " + main.title_TV.getText());
        System.out.println("announcement: " + announcement.getText());
        ViewGroup buttons = (ViewGroup) announcement.getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof Button) {
                System.out.println("button: " + ((Button) buttons.getChildAt(i)).getText());
            }
        }
        for (int i = 0; i < main.adapter.getCount(); i++) {
            System.out.println("drawer: " + main.adapter.getItem(i).title);
        }
        service.stop();
    }
}
