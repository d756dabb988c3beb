package accounts

import app.model2.EnableNotificationsResponse
import app.surah.remote.LiveDataCallback
import app.surah.remote.ProfileViewModel

/** The push-notification switch of this device, for notificationsLiveData. */
class ProfileCallback(viewModel: ProfileViewModel) : LiveDataCallback<EnableNotificationsResponse>(viewModel.notificationsLiveData)
