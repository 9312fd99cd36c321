/*
 * Holds the registrar that the web storage API works through.
 */
package webview

class WebStorageApi(val registrar: ApiRegistrar)
