package app.traps2

import app.support.RemoteApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.await
import retrofit2.converter.moshi.MoshiConverterFactory

/** The client the trap list is read for. */
class PrivecalcClient(val clientId: String)

/**
 * The Privecalc trap list service. The setting nz.torneren.privecalc points it at another server,
 * as nz.torneren.api does the backend's.
 */
private val privecalcApi: PrivecalcApi by lazy {
    Retrofit.Builder()
        .baseUrl(System.getProperty("nz.torneren.privecalc", "https://api.privecalc.example/"))
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        .build()
        .create(PrivecalcApi::class.java)
}

val RemoteApi.retrofit: PrivecalcApi
    get() = privecalcApi

/** The client this installation reads traps for, from the setting nz.torneren.privecalc.client. */
val RemoteApi.current: PrivecalcClient
    get() = PrivecalcClient(System.getProperty("nz.torneren.privecalc.client", ""))

/** Runs the call and gives its body; an HTTP error or a failed connection is thrown. */
suspend fun <T : Any> RemoteApi.apiCall(call: () -> Call<T>): T = call().await()

/** The service's entry as the trap's record: its deleted and notice flags over what is kept locally. */
fun PrivecalcApi.TrapRaw.toTrap(): TrapRecord =
    TrapRecord.of(id).copy(deleted = deleted, notifyOnLowVoltage = notifyOnLowVoltage)
