// Stand-in for protobuf's Timestamp: seconds and nanos.
package com.google.protobuf

class p1_2(val seconds: Long, val nanos: Int)
