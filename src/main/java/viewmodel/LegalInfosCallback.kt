package viewmodel

import app.model2.LegalInfosResponse
import app.surah.remote.LiveDataCallback
import app.surah.remote.ProfileViewModel

/** The account's legal texts, for legalInfos. */
class LegalInfosCallback(viewModel: ProfileViewModel) : LiveDataCallback<LegalInfosResponse>(viewModel.legalInfos)
