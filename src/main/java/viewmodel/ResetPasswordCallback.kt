package viewmodel

import app.model2.ResetPasswordResponse
import app.surah.remote.LiveDataCallback
import app.surah.remote.ProfileViewModel

/** The link of the password reset page, for messageData. */
class ResetPasswordCallback(viewModel: ProfileViewModel) : LiveDataCallback<ResetPasswordResponse>(viewModel.messageData)
