package app.surah.remote

import app.model2.GetUsersResponse

/** The account's profiles, for usersLiveData. */
class ProfileCallback(viewModel: ProfileViewModel) : LiveDataCallback<GetUsersResponse>(viewModel.usersLiveData)
