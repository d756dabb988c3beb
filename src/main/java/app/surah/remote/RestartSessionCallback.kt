package app.surah.remote

import app.model2.ResetSessionResponse

/** The reset of the session counter, for sessionResult. */
class RestartSessionCallback(viewModel: ProfileViewModel) : LiveDataCallback<ResetSessionResponse>(viewModel.sessionResult)
