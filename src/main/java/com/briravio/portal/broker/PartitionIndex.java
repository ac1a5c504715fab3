package com.briravio.portal.broker;

/**
 * The index of the partitions a disk cache keeps.
 */
public interface PartitionIndex {
}
