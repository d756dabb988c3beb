/*
 * Shows the my-list layout and adds no behaviour beyond back handling. While the fragment is
 * started, back navigates to the home destination instead of popping the back stack.
 */
package calraro.movies.streaming.ui.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import calraro.movies.streaming.R

class MaListFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);

        // The callback is tied to the fragment's lifecycle, so it stops handling back once the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@MaListFragment.findNavController()
                    .navigate(
                        R.id.action_navigation_maliste_to_navigation_home, null,
                        null
                    )
            }
        });
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_maliste, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
