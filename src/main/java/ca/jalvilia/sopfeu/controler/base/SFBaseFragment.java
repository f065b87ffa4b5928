/*
 * Extends the androidx Fragment without adding any fields or methods.
 */
package ca.jalvilia.sopfeu.controler.base;

import androidx.fragment.app.Fragment;

public class SFBaseFragment extends Fragment {

}
