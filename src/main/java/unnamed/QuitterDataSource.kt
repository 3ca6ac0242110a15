package unnamed

/** Where the quitter is kept. */
interface QuitterDataSource {
    suspend fun storeQuitter(quitter: QuitterState)
}
