/*
 * Left menu whose three image buttons act as a one-of-three selector: tapping one shows its
 * selected image, shows the normal images on the other two, and passes the index 0, 1 or 2 to the
 * MyChangeFragment callback. The news button starts out selected, and selectedNews restores that
 * look from outside without calling the callback.
 */
package weldanor.nynews.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import weldanor.nynews.R;
import weldanor.nynews.myinterface.MyChangeFragment;

public class LeftFragment2 extends Fragment {
    private View.OnClickListener listener;
    ImageButton news_button, pics_button, radio_retie;
    /**
     * Set through myChangeFragment; while it is null, taps only swap the images.
     */
    MyChangeFragment myChangeFragment;

    public void myChangeFragment(MyChangeFragment myChangeFragment) {
        this.myChangeFragment = myChangeFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_left_fragment_1, null);
        news_button = (ImageButton) v.findViewById(R.id.nynews_main_menu_news);
        pics_button = (ImageButton) v.findViewById(R.id.nynews_main_menu_pic);
        radio_retie = (ImageButton) v.findViewById(R.id.nynews_main_menu_radio);

        // Starting look: news selected, the other two unselected.
        news_button.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.radio_newss_selected));
        pics_button.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.pic_bg));
        radio_retie.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.radio_invitation_normal));

        // One listener serves all three buttons and chooses by view id; any other id does nothing.
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // The callback receives 0 for the news button, 1 for the picture button and 2
                    // for the radio button.
                    case R.id.nynews_main_menu_news:
                        selectedNews();
                        if (myChangeFragment != null) {
                            myChangeFragment.changeFragment(0);
                        }
                        break;
                    case R.id.nynews_main_menu_pic:
                        // Each case sets all three images, which clears whatever was selected
                        // before.
                        pics_button.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.pic_selected));
                        news_button.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.radio_newss_normal));
                        radio_retie.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.radio_invitation_normal));
                        if (myChangeFragment != null) {
                            myChangeFragment.changeFragment(1);
                        }
                        break;
                    case R.id.nynews_main_menu_radio:
                        radio_retie.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.radio_invitation_selected));
                        pics_button.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.pic_bg));
                        news_button.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.radio_newss_normal));
                        if (myChangeFragment != null) {
                            myChangeFragment.changeFragment(2);
                        }
                        break;
                }
            }
        };

        news_button.setOnClickListener(listener);
        pics_button.setOnClickListener(listener);
        radio_retie.setOnClickListener(listener);



        return v;
    }

    /**
     * Sets the same images as the starting look; unlike a tap, it does not call myChangeFragment.
     */
    public void selectedNews(){
        news_button.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.radio_newss_selected));
        pics_button.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.pic_bg));
        radio_retie.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.radio_invitation_normal));
    }
}
