package app.fragments

import app.model2.ResourceWatchSessionResponse
import app.surah.remote.LiveDataCallback
import app.surah.remote.ProfileViewModel

/** The log out of the account, for logoutResponse. */
class ProfileCallback(viewModel: ProfileViewModel) : LiveDataCallback<ResourceWatchSessionResponse>(viewModel.logoutResponse)
