package com.vivo.ad.file;

import androidx.core.content.FileProvider;

/** The ad SDK's own file provider, which hands downloaded APKs to the installer as content URIs. */
public class FileUriProvider extends FileProvider {
}
