/*
 * Declares a class in the worker package that has no members.
 */
package br.com.dorbetix.curriculum.vitae.free.worker;

public class MySkeduleGetMessegeWorker {
}
