/*
 * An empty FileProvider subclass that inherits all of its behaviour from the androidx base class.
 */
package com.ixroro.installlibrary;

import androidx.core.content.FileProvider;

public class InstallFileProvider extends FileProvider{
}
