package ca.jalvilia.sopfeu.controler.appintro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ca.jalvilia.sopfeu.R;

/**
 * Last AppIntro slide: tells the user the setup is done; the Done button saves the choices.
 */
public class IntroFragmentFour extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro_four, container, false);
    }
}
