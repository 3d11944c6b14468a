/*
 * Inherits all FileProvider behaviour unchanged and gives it a separate class name.
 */
package com.norrero;

import androidx.core.content.FileProvider;

public class FileShareProvider extends FileProvider {}
