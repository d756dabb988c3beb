/*
 * Shows a fixed list of reciters in a RecyclerView. On view creation it checks that the host
 * implements AuthentificationListener, loads the logo from the "app_logo_adult" preference, wires
 * the back icon, and notifies the host. It then builds the reciter list in code and passes it to
 * SpeakerAdapter together with the id saved under "sharedSpeaker" and a click listener.
 */
package calraro.movies.streaming.ui.authentification.fragment

import app.adapters.SpeakerAdapter
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.ui.listeners.BackPressLambda
import app.ui.listeners.MultiClickListener
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.authentification.listener.AuthentificationListener
import app.model2.Speaker

class SpeakerFragment : Fragment() {

    companion object {
        private const val DEFAULT_VALUE = 0

    }
    private var listener: AuthentificationListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_speakers, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws unless the host is an AuthentificationListener, so listener is non-null after
        // this and the !! below holds.
        listener = if (context !is AuthentificationListener) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        } else {

            context as AuthentificationListener
        }
        val sharedPreference = context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        sharedPreference.edit()
        // The logo URL comes from preferences, with an empty-string default when the key is
        // absent.
        Glide.with(requireContext()).load(sharedPreference.getString("app_logo_adult", ""))
            .into(requireView().findViewById<ImageView>(R.id.main_logo))
        requireView().findViewById<ImageView>(R.id.ic_back).setOnClickListener(
            MultiClickListener(this, 5)
        )
        listener!!.onFragmentShown()

        val rvSpeaker = requireView().findViewById<RecyclerView>(R.id.rv_speaker)
        // A RecyclerView lays out no items until it has a layout manager; here it is a vertical
        // list.
        rvSpeaker.layoutManager = LinearLayoutManager(rvSpeaker.context)

        val adapterContext = requireView().context
        // The ids run from 0 to 19 in list order, so each id equals its index; for example, id 4
        // is at index 4. Inserting or reordering entries breaks that match.
        val speakerList = mutableListOf(
            Speaker(
                id = 0,
                name = "Abdul Basit",
                slug = "ar.abdulbasitmurattal",
            ),
            Speaker(
                id = 1,
                name = "Abdurrahmaan As-Sudais",
                slug = "ar.abdurrahmaansudais",
            ),
            Speaker(
                id = 2,
                name = "Abdul Samad",
                slug = "ar.abdulsamad",
            ),
            Speaker(
                id = 3,
                name = "Abu Bakr Ash-Shaatree",
                slug = "ar.shaatree"
            ),
            Speaker(
                id = 4,
                name = "Alafasy",
                slug = "ar.alafasy",
            ),
            Speaker(
                id = 5,
                name = "Hani Rifai",
                slug = "ar.hanirifai",
            ),
            Speaker(
                id = 6,
                name = "Husary",
                slug = "ar.husary",
            ),
            Speaker(
                id = 7,
                name = "Husary (Mujawwad)",
                slug = "ar.husarymujawwad",
            ),
            Speaker(
                id = 8,
                name = "Hudhaify",
                slug = "ar.hudhaify",
            ),
            Speaker(
                id = 9,
                name = "Ibrahim Akhdar",
                slug = "ar.ibrahimakhbar",
            ),
            Speaker(
                id = 10,
                name = "Maher Al Muaiqly",
                slug = "ar.mahermuaiqly",
            ),
            Speaker(
                id = 11,
                name = "Minshawi",
                slug = "ar.minshawi",
            ),
            Speaker(
                id = 12,
                name = "Minshawy (Mujawwad)",
                slug = "ar.minshawimujawwad",
            ),
            Speaker(
                id = 13,
                name = "Muhammad Ayyoub",
                slug = "ar.muhammadayyoub",
            ),
            Speaker(
                id = 14,
                name = "Muhammad Jibreel",
                slug = "ar.muhammadjibreel",
            ),
            Speaker(
                id = 15,
                name = "Saood bin Ibraaheem Ash-Shuraym",
                slug = "ar.saoodshuraym",
            ),
            Speaker(
                id = 16,
                name = "Parhizgar",
                slug = "ar.parhizgar",
            ),
            Speaker(
                id = 17,
                name = "Ayman Sowaid",
                slug = "ar.aymanswoaid",
            ),
            Speaker(
                id = 18,
                name = "Abdullah Basfar",
                slug = "ar.abdullahbasfar",
            ),
            Speaker(
                id = 19,
                name = "Ahmed ibn Ali al-Ajamy",
                slug = "ar.ahmedajamy",
            )
        )
        val sharedPreferences = rvSpeaker.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        // Reads the saved reciter id; with nothing saved it is 0, which matches the first entry in
        // the list above.
        val speakerId = sharedPreferences.getInt("sharedSpeaker", 0)
        val clickListener = BackPressLambda(this)
        // The adapter gets the list, the saved id and the listener. The list is built again each
        // time the view is created.
        rvSpeaker.adapter = SpeakerAdapter(adapterContext, speakerList, speakerId, clickListener)
    }


}
