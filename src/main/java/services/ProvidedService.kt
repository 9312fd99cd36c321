package services

/** A service that a provider makes available once it is ready. */
interface ProvidedService
