// Stand-in for the IntelliJ Platform.
package com.intellij.util.io

abstract class BaseDataReader {
    enum class SleepingPolicy { SIMPLE, BLOCKING }
}

abstract class BaseOutputReader {
    /**
     * Only policy and line splitting are modelled; the platform options also cover separators and
     * incomplete lines.
     */
    open class Options {
        open fun policy() = BaseDataReader.SleepingPolicy.SIMPLE

        open fun splitToLines() = true
    }
}
