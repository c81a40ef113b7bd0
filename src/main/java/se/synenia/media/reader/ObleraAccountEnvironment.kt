package se.synenia.media.reader

import com.oblera.account.webflows.client.ClientConfiguration
import se.synenia.prenly.domain.model.Spid

/** The account environment named by the config's API environment, or null when it names none. */
fun mapEnvToObleraAccountEnvironment(config: Spid.Config): ClientConfiguration.Environment? =
    ClientConfiguration.Environment.values().firstOrNull { it.name.equals(config.apiEnvironment, ignoreCase = true) }
