/*
 * Holds one job entry as mutable fields: employer, role, start and end date strings, activities, a
 * sort-key string, a sequencia number, and city, uf and segment fields. Dates are kept as plain
 * strings, and nothing here parses or checks them. Unlike the course classes, it performs no
 * lookups and needs no Context. toStringDebug is the only method that shows the data.
 */
package br.com.dorbetix.curriculum.vitae.free.object;

import java.io.Serializable;

public class ExperienciaProfissional implements Serializable {

    private int id;
    private int id_usuario;
    private String empresa;
    private String cargo;
    private String dt_inicio;
    private String dt_fim;
    private String atividades;
    private String dt_inicio_order;
    private int sequencia;

    private String cidade;
    private String uf;
    private String segmentoEmpresa;

    /**
     * Every string, including cidade, uf and segmentoEmpresa, stays null with this constructor,
     * and every int stays 0.
     */
    public ExperienciaProfissional() {
    }

    /**
     * id and sequencia are left at 0. dt_inicio_order, cidade, uf and segmentoEmpresa are set to
     * empty strings, so those four are never null right after this constructor; the six passed
     * values are stored as given.
     */
    public ExperienciaProfissional(int id_usuario, String empresa, String cargo,
                                   String dt_inicio, String dt_fim, String atividades) {
        this.id_usuario = id_usuario;
        this.empresa = empresa;
        this.cargo = cargo;
        this.dt_inicio = dt_inicio;
        this.dt_fim = dt_fim;
        this.atividades = atividades;
        this.dt_inicio_order = "";
        this.cidade = "";
        this.uf = "";
        this.segmentoEmpresa = "";
    }

    public int getId() {
        return id;
    }

    public int getId_usuario() {
        return id_usuario;
    }

    public String getEmpresa() {
        return empresa;
    }

    public String getCargo() {
        return cargo;
    }

    public String getDt_inicio() {
        return dt_inicio;
    }

    public String getDt_fim() {
        return dt_fim;
    }

    public String getAtividades() {
        return atividades;
    }

    public String getDt_inicio_order() {
        return dt_inicio_order;
    }

    public int getSequencia() {
        return sequencia;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setId_usuario(int id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    public void setDt_inicio(String dt_inicio) {
        this.dt_inicio = dt_inicio;
    }

    public void setDt_fim(String dt_fim) {
        this.dt_fim = dt_fim;
    }

    public void setAtividades(String atividades) {
        this.atividades = atividades;
    }

    public void setDt_inicio_order(String dt_inicio_order) {
        this.dt_inicio_order = dt_inicio_order;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getSegmentoEmpresa() {
        return segmentoEmpresa;
    }

    public void setSegmentoEmpresa(String segmentoEmpresa) {
        this.segmentoEmpresa = segmentoEmpresa;
    }

    /**
     * Returns constant text for every instance; toStringDebug is the way to see the stored values.
     */
    @Override
    public String toString() {
        return "INFORMAR DESCRICAO";
    }

    /**
     * Lists all twelve fields in declaration order, with strings in single quotes so that null and
     * empty values can be told apart.
     */
    public String toStringDebug() {
        return "ExperienciaProfissional{" +
                "id=" + id +
                ", id_usuario=" + id_usuario +
                ", empresa='" + empresa + '\'' +
                ", cargo='" + cargo + '\'' +
                ", dt_inicio='" + dt_inicio + '\'' +
                ", dt_fim='" + dt_fim + '\'' +
                ", atividades='" + atividades + '\'' +
                ", dt_inicio_order='" + dt_inicio_order + '\'' +
                ", sequencia=" + sequencia +
                ", cidade='" + cidade + '\'' +
                ", uf='" + uf + '\'' +
                ", segmentoEmpresa='" + segmentoEmpresa + '\'' +
                '}';
    }
}
