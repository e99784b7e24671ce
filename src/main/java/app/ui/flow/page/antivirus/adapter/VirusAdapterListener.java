/*
 * Connects a virus list fragment to the virus adapter's item listener interface, storing the
 * fragment and nothing else.
 */
package app.ui.flow.page.antivirus.adapter;

import com.pritatix.mobile.adapter.VirusAdapter;
import com.pritatix.mobile.screen.antivirus.fragment.ListAppVirusFragment;

public class VirusAdapterListener implements VirusAdapter.VirusItemListener {

    public final ListAppVirusFragment fragment;

    public VirusAdapterListener(ListAppVirusFragment fragment) {
        this.fragment = fragment;
    }
}
