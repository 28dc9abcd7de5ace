package io.didomi.sdk

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader
import java.util.Vector

class ListTagHandler : Html.TagHandler {

    /**
     * Keeps track of lists (ol, ul). On bottom of Stack is the outermost list
     * and on top of stack is the most nested list.
     */
    private val tagStack: Vector<String> = Vector()

    /**
     * For order lists, we have to track the ordering number in order to know the prefixes of
     * the list elements (1., 2., etc.)
     */
    private val listCounters: Vector<Int> = Vector()

    /**
     * Every open list gets its own counter starting at 0, so tagStack and listCounters always have
     * the same size.
     */
    private fun pushTag(tag: String) {
        tagStack.add(tagStack.size, tag)
        listCounters.add(listCounters.size, 0)
    }

    /**
     * Appends prefix to the list item, indented by one tab per nesting level. One of the following:
     * - "• " for an unordered list item
     * - "1. " for an ordered list item
     */
    private fun appendListPrefix(output: Editable) {
        // A li-tag outside any ul-tag or ol-tag leaves the stack empty, so no prefix is written.
        when {
            tagStack.lastOrNull() == "ul-tag" -> appendBulletPrefix(output)
            tagStack.lastOrNull() == "ol-tag" -> appendOrderedPrefix(output)
        }
    }

    private fun appendOrderedPrefix(output: Editable) {
        if (output.isNotEmpty()) {
            output.append("\n")
        }
        // The outermost list gets no tab, and each deeper level adds one. For example, a third
        // item at depth two produces "\t3. ".
        if (listCounters.size > 1) {
            for (i in 1 until listCounters.size) {
                output.append("\t")
            }
        }
        val number = listCounters.lastElement() + 1
        output.append("$number. ")
        // Replaces the top counter with the number just written, so the next item of the same list
        // continues from it.
        listCounters.removeElementAt(listCounters.size - 1)
        listCounters.add(listCounters.size, number)
    }

    private fun appendBulletPrefix(output: Editable) {
        if (output.isNotEmpty()) {
            output.append("\n")
        }
        if (listCounters.size > 1) {
            for (i in 1 until listCounters.size) {
                output.append("\t")
            }
        }
        output.append("•")
        output.append(" ")
    }

    /**
     * Only the custom ul-tag, ol-tag and li-tag names are handled. Closing li-tags are ignored
     * because each item starts its own line.
     */
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when {
            tag == "ul-tag" || tag == "ol-tag" -> {
                if (opening) {
                    pushTag(tag)
                } else {
                    popTag(output)
                }
            }
            tag == "li-tag" -> {
                if (opening) {
                    appendListPrefix(output)
                }
            }
            else -> {
                // nothing
            }
        }
    }

    companion object {
    }

    private fun popTag(output: Editable) { // Remove the top-most tag from the stack
        // A trailing newline is added only when the outermost list closes. Closing nested lists
        // adds nothing.
        if (tagStack.size == 1) {
            output.append("\n")
        }
        tagStack.removeElementAt(tagStack.size - 1)
        listCounters.removeElementAt(listCounters.size - 1)
    }
}
