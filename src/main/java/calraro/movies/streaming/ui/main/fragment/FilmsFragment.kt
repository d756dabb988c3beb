/*
 * Shows the films screen. A tap on the main_play view navigates to the player destination. The
 * system back action is replaced by navigation to the home destination.
 */
package calraro.movies.streaming.ui.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import calraro.movies.streaming.R

class FilmsFragment : Fragment() {

    // Inflate the view layout for the fragment
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_films, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);

        // Registered with the fragment as lifecycle owner, so the callback handles back only while
        // the fragment is at least started and is removed when it is destroyed. It is created
        // enabled, so back never pops the stack here.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@FilmsFragment.findNavController()
                    .navigate(
                        R.id.action_navigation_films_to_navigation_home, null,
                        null
                    )
            }
        });
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireView() returns the same view passed in as the parameter.
        requireView().findViewById<RelativeLayout>(R.id.main_play).setOnClickListener {
            findNavController()
                .navigate(R.id.action_navigation_films_to_playerFragment, null, null)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0;
    }
}
