package app.traps2

import app.data.dao.UserDao
import app.di.AppComponent
import app.support.RemoteApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nz.torneren.TornerenApplication
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.await
import retrofit2.converter.moshi.MoshiConverterFactory

/** The account the trap list is read for. */
class PrivecalcClient(val clientId: String)

private val component: AppComponent
    get() = TornerenApplication.instance.generatedComponent() as AppComponent

/**
 * The app's own backend for its trap list: the component's backend client (its address from the
 * setting nz.torneren.api, the session's token on each call), reading the list's entries by
 * reflection.
 */
val RemoteApi.retrofit: PrivecalcApi
    get() = (component.retrofitProvider.get() as Retrofit).newBuilder()
        .also { it.converterFactories().add(0, MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())) }
        .build()
        .create(PrivecalcApi::class.java)

/** The signed-in account, as the sync stored it (read where syncTraps runs, off the main thread). */
val RemoteApi.current: PrivecalcClient
    get() = PrivecalcClient(runBlocking { (component.sessionStore.get() as UserDao).observeFirst().first()!!.id })

/** Runs the call and gives its body; an HTTP error or a failed connection is thrown. */
suspend fun <T : Any> RemoteApi.apiCall(call: () -> Call<T>): T = call().await()

/** The backend's entry as the trap's record: its deleted and notice flags over what is kept locally. */
fun PrivecalcApi.TrapRaw.toTrap(): TrapRecord =
    TrapRecord.of(id).copy(deleted = deleted, notifyOnLowVoltage = notifyOnLowVoltage)
