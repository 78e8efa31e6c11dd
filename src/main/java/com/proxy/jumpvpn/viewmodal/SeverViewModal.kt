package com.proxy.jumpvpn.viewmodal

import android.app.Application
import android.content.Context
import android.util.Base64
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.servers.ServerFetchTask
import app.servers.ServerRepository
import app.servers.model.ServerInfo

class SeverViewModal(application: Application) : AndroidViewModel(application) {

    fun getServerList(): LiveData<ArrayList<ServerInfo>> = fetchServers()

    /**
     * Each call loads anew, starting from the server file stored under app_values / file_details;
     * the list arrives once, through the returned LiveData.
     */
    fun fetchServers(): LiveData<ArrayList<ServerInfo>> {
        val servers = MutableLiveData<ArrayList<ServerInfo>>()
        val repository = ServerRepository(getApplication()) { servers.postValue(it) }
        val stored = repository.context.getSharedPreferences("app_values", Context.MODE_PRIVATE)
            .getString("file_details", "")
        repository.jsonData = String(Base64.decode(stored, Base64.DEFAULT))
        ServerFetchTask(repository).execute()
        return servers
    }
}
