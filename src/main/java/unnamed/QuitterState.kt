package unnamed

import com.dradaro.quitnow.common.data.Quitter

/** What the quitter store holds: a quitter, or none yet. */
sealed interface QuitterState

data class StoredQuitter(val quitter: Quitter) : QuitterState

object NoStoredQuitter : QuitterState
