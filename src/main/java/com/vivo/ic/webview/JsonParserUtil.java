package com.vivo.ic.webview;

/** The web view's name for the JSON reader. */
public class JsonParserUtil extends com.vivo.ic.jsonparser.JsonParserUtil {
}
