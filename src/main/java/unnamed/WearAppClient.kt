package unnamed

import android.content.Context
import com.dradaro.quitnow.data.QuitStatsCalculator
import com.dradaro.quitnow.data.Quitter
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.tasks.await

/**
 * The phone's side of the watch app: which watches are connected and have the app, installing
 * and opening it there, and the quitter data the watch shows. [context] is the scope its work
 * runs in.
 */
class WearAppClient(private val appContext: Context) {
    @JvmField
    val context: TaskScope = TaskScope(SupervisorJob() + Dispatchers.Main.immediate)

    private suspend fun connectedNodes(): List<Node> =
        Wearable.getNodeClient(appContext).connectedNodes.await()

    private suspend fun nodesWithApp(): Set<Node> =
        Wearable.getCapabilityClient(appContext)
            .getCapability(WEAR_APP_CAPABILITY, CapabilityClient.FILTER_ALL).await().nodes

    /** "connected": a watch is connected; "appInstalled": one of them has the watch app. */
    suspend fun status(): Map<String, Boolean> =
        mapOf("connected" to connectedNodes().isNotEmpty(), "appInstalled" to nodesWithApp().isNotEmpty())

    /** Opens the app's store page on each connected watch that lacks the watch app. */
    suspend fun installApp() {
        val withApp = nodesWithApp().map { it.id }
        val storeUri = "market://details?id=" + appContext.packageName
        for (node in connectedNodes()) {
            if (node.id !in withApp) {
                Wearable.getMessageClient(appContext).sendMessage(node.id, "/install-app", storeUri.toByteArray()).await()
            }
        }
    }

    /** Opens the watch app on each watch that has it. */
    suspend fun launchApp() {
        for (node in nodesWithApp()) {
            Wearable.getMessageClient(appContext).sendMessage(node.id, "/open-app", null).await()
        }
    }

    /** Puts the quitter and its stats as of now where the watches read them. */
    suspend fun sendQuitter(quitter: Quitter) {
        val stats = QuitStatsCalculator(quitter, Date())
        val request = PutDataMapRequest.create(QUITTER_PATH)
        request.dataMap.putString("quitDate", quitter.quitDate)
        request.dataMap.putInt("cigarettesPerDay", quitter.cigarettesPerDay)
        request.dataMap.putInt("cigarettesPerPack", quitter.cigarettesPerPack)
        request.dataMap.putDouble("packPrice", quitter.packPrice)
        quitter.currency?.let { request.dataMap.putString("currencySymbol", it.symbol) }
        request.dataMap.putDouble("daysWithoutSmoking", stats.getDaysSinceLastCigarette())
        request.dataMap.putDouble("notSmokedCigarettes", stats.getNotSmokedCigarettes())
        request.dataMap.putDouble("savedMoney", stats.getSavedMoney())
        request.dataMap.putDouble("timeWonBackMillis", stats.getTimeWonBackInMillis())
        Wearable.getDataClient(appContext).putDataItem(request.asPutDataRequest()).await()
    }

    companion object {
        const val WEAR_APP_CAPABILITY = "quitnow_wear_app"
        const val QUITTER_PATH = "/quitter"
    }
}
