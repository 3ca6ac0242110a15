/*
 * Implements a DataStore whose value is kept as a serialized data item on the Wear data layer. The
 * item sits at a URI built from a scope's node id and the fixed path. readFlow supplies the scope,
 * and dataFlow maps each scope to its decoded value, using the serializer's default when reading
 * or parsing fails. updateData reads and decodes under a mutex, applies the transform, then
 * deletes, writes or does nothing.
 */
package unnamed

import android.net.Uri
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

internal class WearDataStore<T>(
    private val context: PrefsWriter,
    started: SharingStarted,
    scope: CoroutineScope,
    private val serializer: Serializer<T>,
    private val path: String
) : DataStore<T> {

    private val readFlow = mle.i(
        flow { this.emit(mle.f(context.scopes)) },
        scope,
        started
    )


    /**
     * Serializes updateData calls so that two read-transform-write cycles cannot interleave.
     */
    private val mutex = Mutex()

    @OptIn(ExperimentalCoroutinesApi::class)
    private val dataFlow = mle.i(
        readFlow.mapLatest { readData(it) }, scope, ea7.a
    )

    override val data: Flow<T>
        get() = dataFlow

    override suspend fun updateData(transform: suspend (t: T) -> T): T {
        return mutex.withLock {
            // Fetches the stored bytes again under the lock instead of reusing dataFlow's last
            // value.
            val scopedWearAsset = mle.f(readFlow)
            val currentData = decode(fetchBytes(scopedWearAsset))

            val newData = transform(currentData)
            // A null result removes the item. A result equal to the current value sends no write,
            // for example a transform that returns its input unchanged.
            if (newData == null) {
                deleteData(scopedWearAsset)
            } else if (newData != currentData) {
                writeData(newData)
            }
            newData
        }
    }

    /**
     * Unlike decode, this also catches failures from fetchBytes, so a failed fetch yields the
     * default value.
     */
    private suspend fun readData(scopedWearAsset: WearScope): T {
        try {
            return decode(fetchBytes(scopedWearAsset))
        } catch (e: Exception) {
            Log.w("WearLocalDataStore", "Corrupted data for DataStore")
        }
        return this.serializer.defaultValue
    }

    private suspend fun fetchBytes(scopedWearAsset: WearScope): ByteArray? {
        val dataClient = context.dataClient as z69
        val uri = Uri.Builder().scheme("wear").authority(scopedWearAsset.nodeId).path(path).build()
        val apiClient = dataClient.i
        val getItemCall = kta(apiClient, uri, 1)
        apiClient.a.d(0, getItemCall)
        return py9.a(getItemCall, z6a(5)).await().data
    }

    private suspend fun decode(bytes: ByteArray?): T {
        try {
            // A null array, meaning no stored item, falls through to the default value without
            // logging.
            if (bytes != null) {
                return this.serializer.readFrom(ByteArrayInputStream(bytes))
            }
        } catch (e: Exception) {
            Log.w("WearLocalDataStore", "Corrupted data for DataStore")
        }
        return this.serializer.defaultValue
    }

    /**
     * Writes into an in-memory stream so the whole byte array exists before the put request is
     * built.
     */
    private suspend fun serialize(newData: T & Any): ByteArray {
        val stream = ByteArrayOutputStream()
        serializer.writeTo(newData, stream)
        return stream.toByteArray()
    }

    private suspend fun deleteData(scopedWearAsset: WearScope) {
        val dataClient = context.dataClient as z69
        val apiClient = dataClient.i
        // Removes the data item stored at the scope's URI
        val deleteCall = kwa(apiClient, scopedWearAsset.uri, 0)
        apiClient.a.d(0, deleteCall)
        py9.a(deleteCall, n6a(5)).await()

    }

    private suspend fun writeData(newData: T & Any) {
        // The put request is built from the path alone. Unlike fetchBytes and deleteData, it uses
        // no scope.
        val wearInput = vg6.W(path)
        wearInput.c = serialize(newData)
        val apiClient = (context.dataClient as z69).i
        val putCall = kta(apiClient, wearInput, 0)
        apiClient.a.d(0, putCall)
        py9.a(putCall, z6a(5)).await()
    }

}
