package io.didomi.sdk

/**
 * The TV preferences activity's side of its two lists: the left key in a list hands the focus back to
 * that list's menu button, a list that is dismissed closes the preferences.
 */
internal interface DialogCloseListener {
    fun focusPurposesMenu()

    fun dismissDialog()

    fun focusVendorsMenu()

    fun closeDialog()
}
